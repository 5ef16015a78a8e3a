/*
 * Declares no members of its own; all behaviour comes from the generic base type.
 */
package com.prisalin.ydcabin.function.login.net;

import com.prisalin.common_lib.net.ResponseBean;

import java.util.List;

public class GetEmpCodeListRes extends ResponseBean<List<String>>{
    /**
     * 继承ResponseBean，泛型为List<String>
     */
}
