/*
 * A set of Disposable items that can all be disposed at once and may be shared between threads.
 * Changes to the set are made while holding this object's lock, and the volatile disposed flag
 * lets add and remove skip the lock once disposal has started. Once disposed, the container stays
 * disposed: the set is dropped, and any item later given to add is disposed at once instead of
 * being kept.
 */
package pelvelor;

import errors.RxErrorHandler;

import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.internal.util.ExceptionHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * composite disposable
 *
 */
public final class CompositeDisposable implements Disposable, DisposableContainer {
    /**
     * Created on the first add and set back to null by dispose.
     */
    io.reactivex.rxjava3.internal.util.OpenHashSet<Disposable> disposables;

    volatile boolean disposed;

    @Override
    public boolean add(Disposable d) {
        Objects.requireNonNull(d, "disposable is null");
        // The flag is checked once without the lock as a fast path and again inside it, because
        // dispose may run between the two checks; an item that arrives too late is disposed at
        // once and false is returned.
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    io.reactivex.rxjava3.internal.util.OpenHashSet<Disposable> set = disposables;
                    if (set == null) {
                        set = new io.reactivex.rxjava3.internal.util.OpenHashSet<>();
                        disposables = set;
                    }
                    set.add(d);
                    return true;
                }
            }
        }
        d.dispose();
        return false;
    }

    @Override
    public boolean remove(Disposable d) {
        Objects.requireNonNull(d, "disposable is null");
        if (disposed) {
            return false;
        }
        synchronized (this) {
            if (disposed) {
                return false;
            }

            io.reactivex.rxjava3.internal.util.OpenHashSet<Disposable> set = disposables;
            // Removing only takes the item out of the set without disposing it, while delete does
            // both. It returns false when the container is disposed, the set is empty, or the item
            // is not there.
            if (set == null || !set.remove(d)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public boolean delete(Disposable d) {
        if (remove(d)) {
            d.dispose();
            return true;
        }
        return false;

    }

    @Override
    public void dispose() {
        if (disposed) {
            return;
        }
        io.reactivex.rxjava3.internal.util.OpenHashSet<Disposable> set;
        synchronized (this) {
            if (disposed) {
                return;
            }
            // The flag and the set are swapped under the lock, so a concurrent add either lands in
            // the set taken here or sees disposed; the items are then disposed outside the lock.
            disposed = true;
            set = disposables;
            disposables = null;
        }

        disposeAll(set);
    }

    /**
     * whether is disposed
     *
     * @return boolean disposed
     */
    public boolean isDisposed() {
        return disposed;
    }

    /**
     * dispose all
     *
     * @param set set of disposables
     */
    void disposeAll(io.reactivex.rxjava3.internal.util.OpenHashSet<Disposable> set) {
        if (set == null) {
            return;
        }
        List<Throwable> errors = null;
        Object[] array = set.keys();
        for (Object o : array) {
            // The instanceof test also skips any null entries in the array.
            if (o instanceof Disposable) {
                try {
                    ((Disposable) o).dispose();
                } catch (Throwable ex) {
                    // Fatal errors are rethrown at once. Other errors are collected so that every
                    // item is still disposed; afterward a single error is rethrown by itself, and
                    // two or more are thrown together in a CompositeException.
                    RxErrorHandler.throwIfFatal(ex);
                    if (errors == null) {
                        errors = new ArrayList<>();
                    }
                    errors.add(ex);
                }
            }
        }
        if (errors != null) {
            if (errors.size() == 1) {
                throw ExceptionHelper.wrapOrThrow(errors.get(0));
            }
            throw new CompositeException(errors);
        }
    }
}
