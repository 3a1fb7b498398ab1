/*
 * Hands out 64-bit ids built from milliseconds since EPOCH, a worker id and a per-millisecond
 * sequence. The constructor runs init, which registers this host and port under PATH in ZooKeeper,
 * checks the stored clock readings and takes the worker id from its node. get then builds ids
 * under a lock, so sequence and lastTimestamp are shared by every caller of one instance.
 */
package cn.org.torlania.starter.id.snowflake;

import cn.org.torlania.starter.id.common.*;
import cn.org.torlania.starter.id.service.IDGen;
import cn.org.torlania.starter.id.snowflake.exception.*;

import org.apache.curator.framework.*;
import org.apache.curator.retry.RetryOneTime;
import org.apache.zookeeper.CreateMode;

import java.net.InetAddress;

/**
 * Snowflake ids with a worker id from ZooKeeper.
 */
public class SnowflakeIDGenImpl implements IDGen {
    private final static String PATH = "/torlania/id/snowflake";
    private final static long EPOCH = 1672531200000L;
    private final String zookeeperAddr;
    private final int port;
    private long workerId;
    private long sequence;
    private long lastTimestamp;

    public SnowflakeIDGenImpl(String zookeeperAddr, int port) {
        this.zookeeperAddr = zookeeperAddr;
        this.port = port;
        init();
    }

    @Override
    public boolean init() {
        // The client lives only for registration; closing it leaves the persistent node in place.
        try (CuratorFramework client = CuratorFrameworkFactory.newClient(zookeeperAddr, new RetryOneTime(1000))) {
            client.start();
            client.createContainers(PATH);
            String self = PATH + "/" + InetAddress.getLocalHost().getHostAddress() + ":" + port + "-";
            long now = timeGen();
            String node = null;
            long others = 0;
            long sum = 0;
            for (String child : client.getChildren().forPath(PATH)) {
                String path = PATH + "/" + child;
                long time = Long.parseLong(new String(client.getData().forPath(path)));
                // Nodes of other hosts or ports feed an average of their last written times; a
                // node of our own stamped later than now means this clock went back.
                if (!path.startsWith(self)) {
                    others++;
                    sum += time;
                } else if (time > now) {
                    throw new CheckLastTimeException(self);
                } else {
                    node = path;
                }
            }
            byte[] data = String.valueOf(now).getBytes();
            if (node != null) {
                client.setData().forPath(node, data);
            } else if (others > 0 && now < sum / others) {
                throw new CheckOtherNodeException(self);
            } else {
                node = client.create().withMode(CreateMode.PERSISTENT_SEQUENTIAL).forPath(self, data);
            }
            // The counter ZooKeeper appends after the trailing dash becomes the worker id.
            workerId = Long.parseLong(node.substring(self.length()));
            return true;
        } catch (RuntimeException e) {
            // Rethrown as is, so the clock-check exceptions reach the caller unwrapped.
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(zookeeperAddr, e);
        }
    }

    @Override
    public synchronized Result get(String key) {
        long timestamp = timeGen();
        if (timestamp < lastTimestamp) {
            throw new ClockGoBackException(timestamp + " < " + lastTimestamp);
        }
        // Within one millisecond the sequence counts up modulo 4096; 4095 wraps to 0, and the loop
        // below waits for the next millisecond.
        sequence = timestamp == lastTimestamp ? (sequence + 1) & 4095 : 0;
        while (sequence == 0 && timestamp <= lastTimestamp) {
            timestamp = timeGen();
        }
        lastTimestamp = timestamp;
        // Time since EPOCH sits above bit 22, the worker id from bit 12, the sequence in the low
        // 12 bits.
        return new Result((timestamp - EPOCH) << 22 | workerId << 12 | sequence, Status.SUCCESS);
    }

    protected long timeGen() {
        return System.currentTimeMillis();
    }
}
