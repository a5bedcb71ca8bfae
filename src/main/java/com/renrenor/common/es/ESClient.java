/*
 * Builds an Elasticsearch transport client from the "common" bundle. It reads the cluster name,
 * then comma-separated node IPs and ports, and adds one transport address per IP/port pair. When
 * the cluster name or the IP/port settings are empty it logs an error and returns null, so callers
 * must handle a null client.
 */
package com.renrenor.common.es;

import com.renrenor.common.configure.BaseConfig;

import java.util.ResourceBundle;

import org.apache.commons.lang3.StringUtils;
import org.elasticsearch.client.Client;
import org.elasticsearch.client.transport.TransportClient;
import org.elasticsearch.common.settings.ImmutableSettings;
import org.elasticsearch.common.settings.Settings;
import org.elasticsearch.common.transport.InetSocketTransportAddress;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ESClient {
   private static final Logger          logger      = LoggerFactory.getLogger(ESClient.class);

    public static  Client createTransportClient () {

        ResourceBundle bundle = BaseConfig.getBundle("common");

        // ResourceBundle.getString throws MissingResourceException when the key is absent, so the
        // isNotEmpty checks only cover keys that are present with blank values.
        String clusterName = bundle.getString("elasticsearch.clusterName");

        if (StringUtils.isNotEmpty(clusterName)) {
            String nodeIps =bundle.getString("elasticsearch.ip");
            String nodePorts =bundle.getString("elasticsearch.port");

            if (StringUtils.isNotEmpty(nodeIps) && StringUtils.isNotEmpty(nodePorts)) {

                // Sniffing lets the client discover other cluster nodes beyond the configured
                // addresses.
                Settings settings = ImmutableSettings.settingsBuilder()
                        .put("client.transport.sniff", true)
                        .put("cluster.name", clusterName).build();

                // IPs and ports are paired by index: "h1,h2" with "9300,9301" yields h1:9300 and
                // h2:9301.
                String[] nodeIpArr = nodeIps.split(",");
                String[] nodePortArr = nodePorts.split(",");

                if (nodeIpArr.length != nodePortArr.length) {
                    logger.error("elasticsearch的ip或端口号不匹配！");
                }

                TransportClient client = new TransportClient(settings);

                for (int i=0; i < nodeIpArr.length; i++) {
                    client.addTransportAddress(new InetSocketTransportAddress(nodeIpArr[i], Integer.parseInt(nodePortArr[i])));
                }
                return client;
            } else {
                logger.error("elasticsearch的ip或端口号没有配置！");
            }

        } else {
            logger.error("elasticsearch的cluster名称没有配置！");
        }
        return null;
    }

}
