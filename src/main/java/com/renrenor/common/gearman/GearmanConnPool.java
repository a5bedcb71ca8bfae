/*
 * Holds one Gearman job-server connection per configured server name, built on the first
 * getInstance call. The "german.serverNames" entry in the "common" bundle lists names separated by
 * commas. For each name, "<name>.ip" and "<name>.port" give the address. Client and worker code
 * both read the same shared map through getConns.
 */
package com.renrenor.common.gearman;

import com.renrenor.common.configure.BaseConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import org.apache.commons.lang3.StringUtils;
import org.gearman.common.GearmanNIOJobServerConnection;

/**
 * 创建连接对象单例
 */
public class GearmanConnPool {
    private static Map<String, GearmanNIOJobServerConnection> conns;
    private static GearmanConnPool gearmanConnPool;

    private GearmanConnPool() {
        if (conns == null) {
            conns = new HashMap<String, GearmanNIOJobServerConnection>();
            ResourceBundle gearmanBundle = BaseConfig.getBundle("common");
            // getString throws if this key is missing entirely; only a blank value leads to an
            // empty pool.
            String gearmanServerNames = gearmanBundle.getString("german.serverNames");
            if (StringUtils.isNotEmpty(gearmanServerNames)) {
                String[] server_names = gearmanServerNames.split(",");
                for(String server_name : server_names) {
                    // For names "a,b" the keys read are a.ip, a.port, b.ip and b.port; a name
                    // whose ip or port is blank is left out of the map.
                    String ip = gearmanBundle.getString(server_name + ".ip");
                    String port = gearmanBundle.getString(server_name + ".port");
                    if (StringUtils.isNotEmpty(ip) && StringUtils.isNotEmpty(port)) {
                        // A non-numeric port makes Integer.parseInt throw, aborting construction
                        // of the pool.
                        conns.put(server_name, new GearmanNIOJobServerConnection(ip,Integer.parseInt(port)));
                    }
                }
            }
        }
    }

    /**
     * The pool is created lazily on the first call and the same instance is returned afterwards.
     */
    public static GearmanConnPool getInstance(){
        if (gearmanConnPool == null) {
            gearmanConnPool = new GearmanConnPool();
        }
        return gearmanConnPool;
    }
    public Map<String, GearmanNIOJobServerConnection> getConns() {
        return conns;
    }
}
