package cn.evdelin.service.manager;

/**
 * 功能描述： 配置的单例类
 */
public class ConfigInstanceUtils {
    public float firstValue;

    public float secondValue;

    public static volatile ConfigInstanceUtils instance;

    /**
     * The volatile field and the second null check inside the lock mean only one instance is
     * created, and other threads see it fully built.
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

    /**
     * Clamps the stored value on read: below 1, including the default 0, gives 1.5; above 800
     * gives 800. For example 0 gives 1.5, 1000 gives 800, 42 gives 42.
     */
    public float getFirstValue() {
        if (firstValue < 1) {
            return 1.5f;
        } else if (firstValue > 800) {
            return 800f;
        } else {
            return firstValue;
        }

    }

    /**
     * Same clamping as getFirstValue.
     */
    public float getSecondValue() {
        if (secondValue < 1) {
            return 1.5f;
        } else if (secondValue > 800) {
            return 800f;
        } else {
            return secondValue;
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean enabled = true;

    /**
     * Stores the raw value; clamping happens only in the getter.
     */
    public void setFirstValue(float firstValue) {
        this.firstValue = firstValue;
    }

    public void setSecondValue(float secondValue) {
        this.secondValue = secondValue;
    }
}
