package com.prisalin.ydcabin;

import com.prisalin.common_lib.permission.Action;

/**
 * Permission action callback that also continues with auto-login. The activity field must be set
 * before onAction is called.
 */
class SplashActivity$3 implements Action<Void> {
                    public SplashActivity activity;

                    @Override
                    public void onAction(Void ignored) {
                        activity.scheduleAutoLogin();
                    }
                }
