// Stand-in for the OAID SDK, which no registry serves: what the device identifier service supplies.
package com.bun.miitmdid.interfaces;

/**
 * Only getOAID is declared here, whereas the OAID SDK's IdSupplier also offers isSupported,
 * getVAID and getAAID.
 */
public interface IdSupplier {
    String getOAID();
}
