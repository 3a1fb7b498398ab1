/*
 * Runs an in-process ZooKeeper for all tests and builds generators whose clock is shifted by a
 * test-set offset. Worker ids are read back out of generated ids to check node reuse and
 * separation, then the clock is moved back to trip each check.
 */
package cn.org.torlania.starter.id.example;

import cn.org.torlania.starter.id.snowflake.SnowflakeIDGenImpl;
import cn.org.torlania.starter.id.snowflake.exception.*;

import com.baomidou.mybatisplus.core.incrementer.IdentifierGenerator;

import org.apache.curator.test.TestingServer;
import org.junit.jupiter.api.*;
import org.springframework.boot.SpringApplication;

import static org.junit.jupiter.api.Assertions.*;

class IdExampleApplicationTest {
    private static TestingServer server;
    private long shift;

    @BeforeAll
    static void startZooKeeper() throws Exception {
        server = new TestingServer();
    }

    private SnowflakeIDGenImpl start(int port) {
        // The subclass reads shift from the enclosing test, so changing it also moves generators
        // built earlier.
        return new SnowflakeIDGenImpl(server.getConnectString(), port) {
            @Override
            protected long timeGen() {
                return super.timeGen() + shift;
            }
        };
    }

    private long workerId(SnowflakeIDGenImpl idGen) {
        // Bits 12 to 21 of an id hold the worker id; reading it uses up one id.
        return idGen.get("id").getId() >> 12 & 1023;
    }

    @Test
    void givesIncreasingIds() {
        IdentifierGenerator generator = SpringApplication.run(IdExampleApplication.class,
                "--think.cloud.repo.id.zookeeper-addr=" + server.getConnectString()).getBean(IdentifierGenerator.class);
        assertTrue(generator.nextId(null).longValue() < generator.nextId(null).longValue());
    }

    @Test
    void workerIdsAndClockChecks() {
        SnowflakeIDGenImpl first = start(1);
        assertNotEquals(workerId(first), workerId(start(2)));
        assertEquals(workerId(first), workerId(start(1)));
        shift = -60000;
        assertThrows(ClockGoBackException.class, () -> first.get("id"));
        // Port 1's node was stamped a minute ahead of the shifted clock.
        assertThrows(CheckLastTimeException.class, () -> start(1));
        // Port 3 has no node, and the shifted clock is before the average of ports 1 and 2.
        assertThrows(CheckOtherNodeException.class, () -> start(3));
    }
}
