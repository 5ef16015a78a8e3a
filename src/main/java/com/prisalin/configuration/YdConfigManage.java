/*
 * Fills the shared config store from two sources: a JSON file in assets and a server pull. The
 * assets file is applied only when the app's version differs from the last recorded one. The
 * server response can list modules to delete and a config object to save. Both sources end in
 * saveConfig, which writes each top-level key as a common value through ConfigCenterHelper. The
 * Application, app id, server URL and channel all come from the YdLocalConfigManage singleton, so
 * it must be set up first.
 */
package com.prisalin.configuration;

import android.app.Application;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prisalin.configuration.bean.ConfigResponse;
import com.prisalin.configuration.util.AppUtil;
import com.prisalin.configuration.util.FileUtils;
import com.prisalin.configuration.util.SpUtils;
import com.prisalin.localconfig.YdLocalConfigManage;
import com.prisalin.log.LogUtils;
import com.prisalin.ydsimplehttp.SimpleHttpManager;
import com.prisalin.ydsimplehttp.net.SimpleNet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 远程配置拉取模块管理类
 *
 */

public class YdConfigManage {


  /**
   * Double-checked lazy creation. The volatile instance field it reads is declared further down
   * the class.
   */
  public static YdConfigManage getInstance() {
    if (instance == null) {
      synchronized (YdConfigManage.class) {
        if (instance == null) {
          instance = new YdConfigManage();

        }
      }
    }

    return instance;
  }

  /**
   * Optional. When set, its map is sent as "tags" in every pull request.
   */
  private IGrayTagProvider mGrayTagProvider;


  /**
   * Used whenever no name, or an empty name, is given for the assets file.
   */
  private final String DEFAULT_CONFIG_NAME = "wt_remote_config.json";

  private YdConfigManage() {
  }

  /**
   * 注入在assets文件夹下的预设的配置文件，仅支持全量注入 预设位置
   */
  public void setDefaultConfig() {
    setDefaultConfig(DEFAULT_CONFIG_NAME);
  }


  /**
   * 注入在assets文件夹下的预设的配置文件，仅支持全量注入
   *
   * @param fileName 自定义预设配置名称，如果为空,默认使用名称 wt_remote_config.json
   */
  public void setDefaultConfig(String fileName) {
    // Without an Application from YdLocalConfigManage, nothing can be read, so it logs and
    // returns.
    if (getmApp() == null) {
      LogUtils.getInstance().error("配置初始化异常，请先初始化YDLocalConfig");
      return;
    }
    if (TextUtils.isEmpty(fileName)) {
      fileName = DEFAULT_CONFIG_NAME;
    }
    String appVersionName = AppUtil.getAppVersionName(getmApp()); //应用的版本名称
    String appVersionCode = AppUtil.getAppVersionCode(getmApp()); //应用的版本号码
    // Both stored values are read with the default "0". A difference in either one re-applies the
    // file. For example, stored "1.0"/"10" against app "1.1"/"11" triggers startSetConfig, while a
    // matching pair skips it.
    String versionName = (String) SpUtils.get(getmApp(), "versionName", "0");
    String versionCode = (String) SpUtils.get(getmApp(), "versionCode", "0");

    if (!appVersionName.equals(versionName) || !appVersionCode.equals(versionCode)) {//版本不相同
      startSetConfig(fileName);
    }

  }

  /**
   * 开启注入本地配置文件
   */
  public void startSetConfig(String fileName) {

    if (getmApp() != null) {
      try {
        // Reading or parsing failures are caught below and only logged. The stored versions stay
        // unchanged, so the file is tried again on the next setDefaultConfig call.
        String json = FileUtils.getAssetsFile(fileName, getmApp());
        JSONObject config = JSON.parseObject(json);
        // A null parse result saves nothing and records no version.
        if (config != null) {
          saveConfig(config, new OnPullConfigListener() {
            @Override
            public void onSuccess(String msg) {
              String appVersionName = AppUtil.getAppVersionName(getmApp()); //应用的版本名称
              String appVersionCode = AppUtil.getAppVersionCode(getmApp()); //应用的版本号码
              SpUtils.put(getmApp(), "versionName", appVersionName);
              SpUtils.put(getmApp(), "versionCode", appVersionCode);
            }

            @Override
            public void onFail(String type) {
              LogUtils.getInstance().error("预置初始化配置失败：" + type);
            }
          });
        }
      } catch (Exception e) {
        LogUtils.getInstance().error("预置初始化配置失败:" + e.toString());
      }
    }

  }

  public void setGrayTagProvider(IGrayTagProvider grayTagProvider) {
    this.mGrayTagProvider = grayTagProvider;

  }

  private static volatile YdConfigManage instance;


  /**
   * For each module name, two deletes are made: the module as its own common entry, and the entry
   * under CONFIG_COMMON whose trailing argument is that name. The outcome is only logged and not
   * reported to any caller.
   */
  private void deletConfig(ArrayList<String> data) {
    for (String deletkey : data) {
      ConfigCenterHelper.getInstance()
          .deleteConfig(deletkey, true, new ConfigCenterHelper.ConfigListener() {
            @Override
            public void onSuccess(String data) {
              LogUtils.getInstance().error("删除" + deletkey + " 配置成功");
            }

            @Override
            public void onFail(String message) {
              LogUtils.getInstance().error("删除" + deletkey + " 配置失败");
            }
          });
      ConfigCenterHelper.getInstance()
          .deleteConfig(ConfigCenterHelper.CONFIG_COMMON, new ConfigCenterHelper.ConfigListener() {
            @Override
            public void onSuccess(String data) {
              LogUtils.getInstance().error("删除通用配置" + deletkey + " 成功");
            }

            @Override
            public void onFail(String message) {
              LogUtils.getInstance().error("删除通用配置" + deletkey + " 失败");
            }
          }, deletkey);

    }
  }


  /**
   * Each top-level key is stored as a common value holding config.get(key).toString(), so nested
   * objects are stored as their JSON text.
   */
  private void saveConfig(JSONObject config, OnPullConfigListener onPullConfigListener) {
    LogUtils.getInstance().error("saveConfig: " + config.toJSONString());
    Set<String> keys = config.keySet();
    for (String key : keys) {
      // The listener is called once per key, so a caller can receive several onSuccess and onFail
      // calls for one config object.
      ConfigCenterHelper.getInstance()
          .saveConfig(key, config.get(key).toString(), true, new ConfigCenterHelper.ConfigListener() {
            @Override
            public void onSuccess(String data) {
              if (onPullConfigListener != null) {
                onPullConfigListener.onSuccess(data);
              }
            }

            @Override
            public void onFail(String message) {
              if (onPullConfigListener != null) {
                onPullConfigListener.onFail(message);
              }
            }
          });
    }
  }


  public void pullConfig(Map<String, Object> params, OnPullConfigListener onPullConfigListener) {
    // A null map is replaced. Otherwise the caller's map is filled in place, and these keys
    // overwrite any of the caller's entries with the same names.
    if (params == null) {
      params = new HashMap<>();
    }

    params.put("deviceId", YdLocalConfigManage.getInstance().getAppId());
    params.put("appKey", YdLocalConfigManage.getInstance().getServerUrl());

    // 全局配置版本号固定上送0
    params.put("globalVersion", "0");
    //定义版本名
    String versionName = AppUtil.getAppVersionName(getmApp()).toLowerCase();
    // For example, "V2.3.1" is lowercased to "v2.3.1" and then sent as "2.3.1".
    if (versionName.startsWith("v")) {//如果以v开头
      versionName = versionName.substring(1);
    }
    params.put("definedVersion", versionName);
    if (mGrayTagProvider != null) {
      Map<String, Object> tag = mGrayTagProvider.provideGrayTag(getmApp());
      if (tag != null) {
        params.put("tags", tag);
      }
    }
    // The channel holds the gateway URL (see CabinApp and SimpleHttpManager.getServerUrl).
    SimpleHttpManager.getInstance().postUrl(YdLocalConfigManage.getInstance().getChannel(), params,
        Contans.SERVER_ACTION, "V1.0", ConfigResponse.class,
        new SimpleNet.HttpHandler<ConfigResponse>() {
          @Override
          public void onSuccess(ConfigResponse data) {
            // The checks run in order: success flag, body, then data. Each failure reports the
            // top-level message and stops.
            if (!data.isSuccess()) {
              if (onPullConfigListener != null) {
                onPullConfigListener.onFail(data.getMsg());
              }
              return;
            }

            if (data.getBody() == null) {
              if (onPullConfigListener != null) {
                onPullConfigListener.onFail(data.getMsg());
              }
              return;
            }
            if(data.getBody().getData() == null){
              if (onPullConfigListener != null) {
                onPullConfigListener.onFail(data.getMsg());
              }
              return;
            }
            // Deletions are applied before the config is checked, so they take effect even when
            // the response carries no config.
            ArrayList<String> deleteModules = data.getBody().getData().getDeleteModules();

            if (deleteModules != null) {
              deletConfig(deleteModules);
            }

            JSONObject config = data.getBody().getData().getConfig();

            if (config == null) {
              if (onPullConfigListener != null) {
                // This case reports the body's message, not the top-level one.
                onPullConfigListener.onFail(data.getBody().getMsg());
              }
              return;
            }

            saveConfig(config, onPullConfigListener);


          }

          @Override
          public void onFailure(String type, String message) {
            // On a transport failure, only the message text reaches the listener. The type string
            // is dropped.
            if (onPullConfigListener != null) {
              onPullConfigListener.onFail(message);
            }
          }
        });
  }

  public interface OnPullConfigListener {

    void onSuccess(String msg);


    /**
     * In pullConfig the argument is message text. In startSetConfig it is whatever the config
     * store reports.
     */
    void onFail(String type);


  }

  public Application getmApp() {
    // Returns null until YdLocalConfigManage has an Application. Only setDefaultConfig and
    // startSetConfig check for that.
    return YdLocalConfigManage.getInstance().getApplication();
  }

}
