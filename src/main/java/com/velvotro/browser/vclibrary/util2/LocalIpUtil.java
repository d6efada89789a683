/*
 * Finds a local IPv4 address by scanning every network interface.
 */
package com.velvotro.browser.vclibrary.util2;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Iterator;

public final class LocalIpUtil {


    /**
     * Returns the first non-loopback address in interface enumeration order. Any exception yields
     * "", including a null interface enumeration, and so does finding no match.
     */
    public static String getLocalIp() {
        try {
            for (Iterator<NetworkInterface> en = Collections.list(NetworkInterface.getNetworkInterfaces()).iterator(); en
                    .hasNext(); ) {
                NetworkInterface network = en.next();
                for (Iterator<InetAddress> enumIpAddr = Collections.list(network.getInetAddresses()).iterator();
                     enumIpAddr.hasNext(); ) {
                    InetAddress inetAddress = enumIpAddr.next();
                    if (!inetAddress.isLoopbackAddress()) {
                        String ip = inetAddress.getHostAddress();
                        // IPv6 text forms always contain a colon, so a missing colon marks IPv4.
                        boolean isIPv4 = ip.indexOf(':') < 0;
                        if (isIPv4) {
                            return ip;
                        }
                    }
                }
            }
        } catch (Exception ex) {
        }

        return "";
    }


}
