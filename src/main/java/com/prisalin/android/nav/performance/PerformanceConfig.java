/*
 * Supplies picker dates relative to today using negative offsets: two days back, one day back and
 * three months back.
 */
package com.prisalin.android.nav.performance;

import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;

public class PerformanceConfig {
   public static DateEntity getTwoDaysAgo() {
      return DateEntity.dayOnFuture(-2);
   }

   public static DateEntity getYesterday() {
      return DateEntity.dayOnFuture(-1);
   }

   public static DateEntity getThreeMonthsAgo() {
      return DateEntity.monthOnFuture(-3);
   }
}
