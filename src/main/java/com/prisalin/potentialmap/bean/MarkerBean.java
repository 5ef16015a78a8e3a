package com.prisalin.potentialmap.bean;

import com.welvilio.sdk.agent.engine.external.FastJsonInstrumentation;
import com.welvilio.sdk.agent.engine.external.Instrumented;

import java.io.Serializable;

/**
 * 第一层级的marker
 */
@Instrumented
public class MarkerBean implements Serializable {

    public double latitude;//纬度
    public double longitude;//经度
    /**
     * SearchAdapter treats 0 as a customer and shows its distance. Any other value is shown with
     * its customer total.
     */
    public int type;//点位类型
    public int ly;//线索来源
    public String sellerId;//工号
    public double distance;//距离
    /**
     * Displayed only for rows whose type is not 0.
     */
    public int total;//网点点位上对应的客户数量
    public String shopType;//主营
    public String shopXl;//线路
    public String shopName;//客户或者网点名称
    public String addr;//地址
    public String lxrxm;//联系人
    public String mobile;//电话
    public int isHz;//合作
    public String gs;//公司
    public int gjStatus;//跟进状态
    public int progressInCooperation;//合作进度
    public int proportion;//合作比例

    @Override
    public String toString() {
        // Every public field goes into the JSON, including nulls only as the serializer chooses.
        return FastJsonInstrumentation.toJSONString(this);
    }
}
