/*
 * Supplies MyBatis-Plus entity IDs by handing each nextId call to a Snowflake generator built from
 * the configured ZooKeeper address and port.
 */
package cn.org.torlania.starter.id.generator;

import cn.org.torlania.starter.id.config.IdProperties;
import cn.org.torlania.starter.id.service.IDGen;
import cn.org.torlania.starter.id.snowflake.SnowflakeIDGenImpl;

import com.baomidou.mybatisplus.core.incrementer.IdentifierGenerator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 功能介绍：自定义ID生成器
 */
public class TorlaNiaIdGenerator implements IdentifierGenerator {
    private final static Logger log = LoggerFactory.getLogger(TorlaNiaIdGenerator.class);
    private IDGen idGen;

    public TorlaNiaIdGenerator(IdProperties idProperties) {
        // One Snowflake generator is built per instance and reused for all later calls.
        idGen = new SnowflakeIDGenImpl(idProperties.getZookeeperAddr(), idProperties.getPort());
    }

    @Override
    public Long nextId(Object entity) {
        log.info("Gen ID using ZK");
        // The entity argument is not used; every call asks for the key "id" and returns that
        // Result's id.
        return idGen.get("id").getId();
    }
}
