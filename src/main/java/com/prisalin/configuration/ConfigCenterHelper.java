/*
 * Lazily created singleton that hands each config read, write and delete to the one HelperOperate
 * built in its constructor. The caller's ConfigListener is passed along, so results arrive as
 * onSuccess or onFail strings from HelperOperate. Overloads without an isCommonValue flag forward
 * false. Trailing string arguments are forwarded unchanged as the parent or other argument of each
 * call.
 */
package com.prisalin.configuration;

import com.prisalin.configuration.config.HelperOperate;
import com.prisalin.configuration.config.ICenterHandle;

public class ConfigCenterHelper implements ICenterHandle {

  /* 通用配置常量 */
  public static final String CONFIG_COMMON = "_common_";

  /**
   * Volatile, so the double-checked locking in getInstance never hands another thread a partly
   * built instance.
   */
  private static volatile ConfigCenterHelper instance;
  private HelperOperate helperOperate;
  
  private ConfigCenterHelper() {
    helperOperate = new HelperOperate();
  }

  public static ConfigCenterHelper getInstance() {
    // The first check skips locking once the instance exists. The second check, inside the lock,
    // stops two threads that both saw null from each building an instance.
    if (instance == null) {
      synchronized (ConfigCenterHelper.class) {
        if (instance == null) {
          instance = new ConfigCenterHelper();
        }
      }
    }
    return instance;
  }

  public interface ConfigListener {
    void onSuccess(String data);

    void onFail(String message);
  }
  
  /** 获取通用配置 **/
  public void getCommonValue(String key, ConfigListener iConfigListener) {
    // If helperOperate is null, the request is dropped and the listener is never called. The
    // constructor always assigns it.
    if(helperOperate != null) {
      helperOperate.getCommonValue(key, iConfigListener);
    }
  }

  @Override
  public void getConfig(String key, ConfigListener iConfigListener, String... other) {
    if (helperOperate != null) {
      helperOperate.getConfig(key, iConfigListener, other);
    }
  }

  @Override
  public void updateConfig(String key, String val, ConfigListener iConfigListener, String... parent) {
    if (helperOperate != null) {
      helperOperate.updateConfig(key, val, iConfigListener, parent);
    }
  }

  @Override
  public void setConfig(String key, String val, ConfigListener iConfigListener, String... parent) {
    // The interface form stores the value as non-common by forwarding isCommonValue = false.
    this.setConfig(key, val, false, iConfigListener, parent);
  }

  public void setConfig(String key, String val, boolean isCommonValue,
      ConfigListener iConfigListener, String... parent) {
    if (helperOperate != null) {
      helperOperate.setConfig(key, val, isCommonValue, iConfigListener, parent);
    }
  }

  /**
   * 保存配置
   */
  public void saveConfig(String key, String val, ConfigListener iConfigListener) {
    // Same as the four-argument form with isCommonValue = false.
    saveConfig(key, val, false, iConfigListener);
  }

  /**
   * 保存配置
   */
  public void saveConfig(String key, String val, boolean isCommonValue,
      ConfigListener iConfigListener) {
    if (helperOperate != null) {
      helperOperate.saveConfig(key, val, isCommonValue, iConfigListener);
    }
  }

  @Override
  public void deleteConfig(String key, ConfigListener iConfigListener, String... parent) {
    // Interface form: forwards false for isCommonValue and passes the parent varargs on as the
    // other argument.
    deleteConfig(key, false, iConfigListener, parent);
  }

  /**
   * 删除指定配置
   */
  public void deleteConfig(String key, boolean isCommonValue, ConfigListener iConfigListener,
      String... other) {
    if (helperOperate != null) {
      helperOperate.deleteConfig(key, isCommonValue, iConfigListener, other);
    }
  }
}
