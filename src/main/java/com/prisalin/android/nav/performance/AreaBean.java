/*
 * Holds an item with a code, a level and child items, shown in a wheel picker by its name.
 */
package com.prisalin.android.nav.performance;

import com.github.gzuliyujiang.wheelview.contract.TextProvider;
import com.prisalin.android.nav.config.NotProguard;

import java.util.List;
import java.util.Objects;

@NotProguard
public class AreaBean implements TextProvider {
  public String code;
  public String name;
  public String level;
  public List<AreaBean> childList;

  /**
   * Equality and hash use only code and level, so two items with code "11" and level "1" match
   * even when their names or children differ.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    AreaBean dataDTO = (AreaBean) o;
    return code.equals(dataDTO.code) && level.equals(dataDTO.level);
  }
  @Override
  public int hashCode() {
    return Objects.hash(code, level);
  }
  @Override
  public String provideText() {
    return name;
  }
}
