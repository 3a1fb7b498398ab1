/*
 * Spring configuration that binds IdProperties and registers a TorlaNiaIdGenerator, built from
 * those properties, as the MyBatis-Plus IdentifierGenerator bean.
 */
package cn.org.torlania.starter.id.config;

import cn.org.torlania.starter.id.generator.TorlaNiaIdGenerator;

import com.baomidou.mybatisplus.core.incrementer.IdentifierGenerator;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
@EnableConfigurationProperties(IdProperties.class)
public class IdAutoConfigure {
    @Autowired
    private IdProperties properties;

    @Bean
    @ConditionalOnMissingBean
    public IdentifierGenerator getIdentifierGenerator() {
        return new TorlaNiaIdGenerator(properties);
    }
}
