/*
 * Holds the receive and transmit levels and an enabled flag in one lazily created, process-wide
 * instance, and its getters clamp each stored level.
 */
package cn.evdelin.service.manager;

/**
 * 功能描述： 配置的单例类
 */
public class ConfigInstanceUtils {
    public float rxLevel;

    public float txLevel;

    public static volatile ConfigInstanceUtils instance;

    /**
     * The volatile field lets the unlocked first check see a fully built object. The second check,
     * inside the lock, stops two threads that both saw null from creating two instances.
     */
    public static ConfigInstanceUtils getInstance() {
        // 加锁避免多个线程同时访问
        if (instance == null) {
            synchronized (ConfigInstanceUtils.class) {
                if (instance == null) {
                    instance = new ConfigInstanceUtils();
                }
            }
        }
        return instance;
    }

    public float getRxLevel() {
        // For example, 0.5 gives 1.5, the default 0 gives 1.5, 900 gives 800 and 42 gives 42.
        if (rxLevel < 1) {
            return 1.5f;
        } else if (rxLevel > 800) {
            return 800f;
        } else {
            return rxLevel;
        }

    }

    /**
     * Same clamping as getRxLevel.
     */
    public float getTxLevel() {
        if (txLevel < 1) {
            return 1.5f;
        } else if (txLevel > 800) {
            return 800f;
        } else {
            return txLevel;
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean enabled = true;

    public void setRxLevel(float rxLevel) {
        this.rxLevel = rxLevel;
    }

    public void setTxLevel(float txLevel) {
        this.txLevel = txLevel;
    }
}
