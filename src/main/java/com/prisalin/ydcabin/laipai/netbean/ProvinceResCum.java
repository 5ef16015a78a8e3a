/*
 * Response holding a tree of regions for a wheel picker. Each Response node supplies its name as
 * the picker text and links to its children.
 */
package com.prisalin.ydcabin.laipai.netbean;

import com.github.gzuliyujiang.wheelview.contract.TextProvider;
import com.prisalin.common_lib.net.ResponseBean;

import java.util.List;
import java.util.Objects;

public class ProvinceResCum extends ResponseBean<List<ProvinceResCum.Response>> {


    public static class Response implements TextProvider {
        public String code;
        public String code2;
        public String flag;
        public String name;
        public List<Response> children;

        /**
         * Equality uses only code and flag, the same fields hashCode uses, so name, code2 and
         * children don't count.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Response response = (Response) o;
            return code.equals(response.code) && flag.equals(response.flag);
        }

        @Override
        public int hashCode() {
            return Objects.hash(code, flag);
        }

        @Override
        public String provideText() {
            return name;
        }
    }

}
