// Stand-in for the OAID SDK's device identifier service, which no registry serves. InitCert takes
// only a PEM X.509 certificate issued (subject CN) for the calling app's package; InitSdk then
// answers synchronously with the device's ANDROID_ID.
package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.pojo.IdSupplierImpl;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.naming.InvalidNameException;
import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;

public class MdidSdkHelper {
    public static final int SDK_VERSION_CODE = 1;
    private static boolean certAccepted = false;

    /**
     * Answers come synchronously here, so no timeout applies.
     */
    public static void setGlobalTimeout(long timeoutMillis) {
    }

    /**
     * Only the subject CN is compared here, and the certificate's validity dates are never
     * checked, whereas the OAID SDK rejects an expired certificate.
     */
    public static boolean InitCert(Context context, String pem) {
        try {
            X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(pem.getBytes(StandardCharsets.US_ASCII)));
            for (Rdn rdn : new LdapName(cert.getSubjectX500Principal().getName()).getRdns()) {
                if ("CN".equalsIgnoreCase(rdn.getType()) && context.getPackageName().equals(rdn.getValue())) {
                    certAccepted = true;
                    return true;
                }
            }
        } catch (CertificateException | InvalidNameException e) {
            return false;
        }
        return false;
    }

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        if (!certAccepted) {
            return 1008616;
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id == null || id.isEmpty()) {
            return 1008612;
        }
        listener.onSupport(new IdSupplierImpl(id));
        return 1008610;
    }
}
