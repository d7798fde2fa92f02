package com.box.aiqu.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.impl.client.HttpClientBuilder;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * The device's network: connection type, own address, and the shared Apache client that
 * GetDataImpl uses below Android 9.
 */
public class NetworkImpl {
    /**
     * Connect and read timeouts for the shared Apache client, in milliseconds (15 s).
     */
    private static final int TIMEOUT = 15000;
    private static HttpClient httpClient;

    /**
     * Null while the device has no connection.
     */
    public static synchronized HttpClient getHttpClient(Context context) {
        // This check runs before the cached client is looked at, so an existing client is still
        // withheld while offline.
        if (getAPNType(context) == 0) {
            return null;
        }
        // The client is built once, on the first call made while online. The method is
        // synchronized, so two threads cannot each build one.
        if (httpClient == null) {
            httpClient = HttpClientBuilder.create()
                    .setDefaultRequestConfig(RequestConfig.custom()
                            .setConnectTimeout(TIMEOUT)
                            .setSocketTimeout(TIMEOUT)
                            .build())
                    .build();
        }
        return httpClient;
    }

    /**
     * 0 no connection, 1 Wi-Fi, 2 any other connection (mobile data, for example).
     */
    public static int getAPNType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo gives null when no network is active.
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }

    /**
     * The device's first IPv4 address other than loopback, or "" when it has none.
     */
    public static String getIPAddress(Context context) {
        try {
            // Interfaces are visited in the order the system lists them, and the first match wins.
            // IPv6 addresses are skipped.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "";
    }
}
