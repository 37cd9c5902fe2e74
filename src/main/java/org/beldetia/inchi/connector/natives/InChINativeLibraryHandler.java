/*
 * Hands out the native jnainchi binding to one caller at a time. getInstance waits on a one-permit
 * semaphore, loads the library if no binding is held, and returns it. releaseInstance frees JNA
 * memory, unregisters and drops the binding, then returns the permit. Each successful getInstance
 * must be matched by exactly one releaseInstance, as the call classes do in finally. Because the
 * binding is dropped, every call loads the library again.
 */
package org.beldetia.inchi.connector.natives;

import com.sun.jna.Memory;
import com.sun.jna.Native;

import java.util.concurrent.Semaphore;

import org.apache.commons.lang3.SystemUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class InChINativeLibraryHandler {


    private static final Logger LOGGER = LoggerFactory.getLogger(InChINativeLibraryHandler.class);
    /**
     * One permit, so at most one thread holds the binding between getInstance and releaseInstance.
     */
    private static final Semaphore SEMAPHORE = new Semaphore(1);

    /**
     * Read and set only while the permit is held.
     */
    private static InChILibrary instance;

    private InChINativeLibraryHandler() {

    }

    static InChILibrary getInstance() {
        LOGGER.debug("Request for InChI Native library instance. Available permits: {}", SEMAPHORE.availablePermits());
        // This check runs before acquire, so a Mac caller takes no permit.
        if (SystemUtils.IS_OS_MAC) {
            LOGGER.error("InChI native library is not available for Mac.");
            throw new UnsupportedOperationException("InChI native library is not available for Mac.");
        }

        try {
            // If interrupted, no permit is held, so the caller must not call releaseInstance. The
            // interrupt flag is set again before the exception.
            SEMAPHORE.acquire();
        } catch (InterruptedException e) {
            LOGGER.warn("Call was interrupted", e);
            Thread.currentThread().interrupt();
            throw new IllegalStateException("Call was interrupted", e);
        }

        if (instance == null) {
            try {
                instance = Native.load("jnainchi", InChILibrary.class);
            } catch (UnsatisfiedLinkError e) {
                // The permit is returned before rethrowing, because a caller's finally never runs
                // when getInstance throws.
                SEMAPHORE.release();
                throw e;
            }
        }

        LOGGER.debug("Providing InChI Native library instance: {}", instance);
        return instance;
    }

    static void releaseInstance() {
        LOGGER.debug("Unregistering InChI Native library instance: {}", instance);

        Memory.purge();
        // disposeAll frees every JNA Memory block in the process, not only this call's.
        Memory.disposeAll();

        Native.unregister(InChILibrary.class);
        instance = null;
        // The permit is released last, so the next holder sees instance as null and loads the
        // library again.
        SEMAPHORE.release();
        LOGGER.debug("Available permits: {}", SEMAPHORE.availablePermits());
    }

}
