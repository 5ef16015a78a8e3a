/*
 * Turns a registration result code into an error report on the manager's call listener. The
 * message is logged first, and then the code picks the report: 1 gives 1003, 2 gives 1004, 3 gives
 * 1001, and anything else, 0 included, gives 1005. Each report uses state 7 and passes a null
 * first argument. The listener is looked up again before each use, and nothing is sent when it is
 * null.
 */
package cn.evdelin.service.manager;

class MakeCallRegisterListener implements IRegisterListener {

    /**
     * This must be set before any callback arrives, because logOn calls manager.log without a null
     * check.
     */
    public VCallManager manager;

    @Override
    public void onRegisterResult(int resultCode) {
        VCallManager.logOn(manager, "makeCallRegister,onRegisterFailed\u6ce8\u518c\u5931\u8d25 code=" + resultCode);
        switch (resultCode) {
            case 1:
                if (VCallManager.getCallListener(manager) != null) {
                    VCallManager.getCallListener(manager).onCallState(null, 7, 1003, "SDK\u521d\u59cb\u5316\u53c2\u6570\u4e3a\u7a7a");
                }
                break;
            case 2:
                if (VCallManager.getCallListener(manager) != null) {
                    VCallManager.getCallListener(manager).onCallState(null, 7, 1004, "SDK\u521d\u59cb\u5316\u53c2\u6570sipId,passWord,serverIpV\u81f3\u5c11\u6709\u4e00\u4e2a\u4e3a\u7a7a");
                }
                break;
            // registerNotFake passes 3 here when there is no network, which is why this case gives
            // the same 1001 report that makeCall sends in that situation.
            case 3:
                if (VCallManager.getCallListener(manager) != null) {
                    VCallManager.getCallListener(manager).onCallState(null, 7, 1001, "\u6ca1\u6709\u7f51\u7edc\u8fde\u63a5,\u547c\u53eb\u4e0d\u6267\u884c");
                }
                break;
            default:
                if (VCallManager.getCallListener(manager) != null) {
                    VCallManager.getCallListener(manager).onCallState(null, 7, 1005, "\u5f53\u524daccountId\u4e3a\u7a7a");
                }
                break;
        }
    }
}
