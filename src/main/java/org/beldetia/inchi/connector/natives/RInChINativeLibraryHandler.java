/*
 * Hands out the JNA binding of the native rinchi library to one caller at a time, guarded by a
 * one-permit semaphore. getInstance blocks for the permit, loads the library if no binding is
 * held, and returns the binding. releaseInstance frees JNA memory, unregisters the binding, clears
 * it and returns the permit, so the next holder loads the library again. Every getInstance that
 * returns needs exactly one releaseInstance, or all later callers block.
 */
package org.beldetia.inchi.connector.natives;

import com.sun.jna.Memory;
import com.sun.jna.Native;

import java.util.concurrent.Semaphore;

import org.apache.commons.lang3.SystemUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RInChINativeLibraryHandler {


    private static final Logger LOGGER = LoggerFactory.getLogger(RInChINativeLibraryHandler.class);
    private static final Semaphore SEMAPHORE = new Semaphore(1);

    private static RInChILibrary instance;

    private RInChINativeLibraryHandler() {

    }

    static RInChILibrary getInstance() {
        LOGGER.debug("Request for RInChI Native library instance. Available permits: {}", SEMAPHORE.availablePermits());
        // Checked before acquiring, so this exception leaves no permit taken.
        if (SystemUtils.IS_OS_MAC) {
            LOGGER.error("InChI native library is not available for Mac.");
            throw new UnsupportedOperationException("InChI native library is not available for Mac.");
        }

        try {
            SEMAPHORE.acquire();
        } catch (InterruptedException e) {
            LOGGER.warn("Call was interrupted", e);
            Thread.currentThread().interrupt();
            throw new IllegalStateException("Call was interrupted", e);
        }

        if (instance == null) {
            try {
                instance = Native.load("rinchi", RInChILibrary.class);
            } catch (UnsatisfiedLinkError e) {
                // Returns the permit on a load failure so that later callers are not blocked
                // forever.
                SEMAPHORE.release();
                throw e;
            }
        }

        LOGGER.debug("Providing RInChI Native library instance: {}", instance);
        return instance;
    }

    static void releaseInstance() {
        LOGGER.debug("Unregistering RInChI Native library instance: {}", instance);

        Memory.purge();
        Memory.disposeAll();

        Native.unregister(RInChILibrary.class);
        // Cleared before the permit is released, so the next holder loads a fresh binding.
        instance = null;
        SEMAPHORE.release();
        LOGGER.debug("Available permits: {}", SEMAPHORE.availablePermits());
    }

}
