/*
 * Starts the Spring Boot context, takes its IdentifierGenerator bean and prints three ids, passing
 * a bare Object as the entity being inserted.
 */
package cn.org.torlania.starter.id.example;

import com.baomidou.mybatisplus.core.incrementer.IdentifierGenerator;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * Prints ids as MyBatis-Plus draws them on insert.
 */
@SpringBootApplication
public class IdExampleApplication {
    public static void main(String[] args) {
        IdentifierGenerator generator = SpringApplication.run(IdExampleApplication.class, args).getBean(IdentifierGenerator.class);
        for (int i = 0; i < 3; i++) {
            System.out.println(generator.nextId(new Object()));
        }
    }
}
