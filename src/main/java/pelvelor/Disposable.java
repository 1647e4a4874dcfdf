package pelvelor;

/**
 * disposable
 *
 */
public interface Disposable {
    /**
     * Dispose
     */
    void dispose();

    /**
     * Whether it has been disposed
     *
     * @return true : dispose, false : undispose
     */
    boolean isDisposed();
}
