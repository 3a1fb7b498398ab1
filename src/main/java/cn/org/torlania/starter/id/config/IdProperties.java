/*
 * Holds the settings bound from the think.cloud.repo.id prefix; an unset port stays 0.
 */
package cn.org.torlania.starter.id.config;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;

@ConfigurationProperties(prefix = "think.cloud.repo.id")
@Data
public class IdProperties {
    /**
     * 设置ZK地址
     */
    private String zookeeperAddr;
    /**
     * 设置本机端口
     */
    private int port;
}
