package pelvelor;

/**
 * disposable container
 *
 */
public interface DisposableContainer {
    /**
     * add disposable
     * @param disposable disposable to be added
     * @return boolean true:success
     */
    boolean add(Disposable disposable);

    /**
     * remove disposable from container
     * @param disposable disposable to be removed
     * @return boolean true:success
     */
    boolean remove(Disposable disposable);

    /**
     * delete disposable from container
     * @param disposable disposable to be deleted
     * @return boolean true:success
     */
    boolean delete(Disposable disposable);
}
