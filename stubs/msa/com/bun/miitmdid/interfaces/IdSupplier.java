// Stand-in for the MSA OAID SDK's id holder.
package com.bun.miitmdid.interfaces;

/**
 * Only two methods here; the SDK's supplier also offers getVAID and getAAID.
 */
public interface IdSupplier {
    boolean isSupported();

    String getOAID();
}
