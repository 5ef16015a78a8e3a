/*
 * Ties each waybill rule family to the weighting functions that ShipIdRuleUtil uses to compute a
 * two-digit check suffix. matchesAlgorithm accepts a number if any listed Func yields a matching
 * suffix.
 */
package com.calvorio.waybillcenter.common;

public enum ShipIdRuleType {
    CAINIAO(Func.algorithmCainiao),
    PDD(Func.algorithmPdd),
    JD(Func.algorithmJd),
    DEFAULT(Func.algorithmDefault);

    private final Func[] enlargeAlgorithm;
    /**
     * Takes Funcs as varargs, so giving a constant several Funcs would make it accept several
     * suffixes.
     */
    ShipIdRuleType(Func... algorithm) {
        this.enlargeAlgorithm = algorithm;
    }
    public Func[] getEnlargeAlgorithm() {
        return this.enlargeAlgorithm;
    }



    /**
     * 扩展算法
     */
    public interface Func {

        public static Func algorithmCainiao = new Func() {
            @Override
            public Integer weigh(Character charAtEle, Character charAtNext) {
                // Weighs a digit together with its right neighbour: '3' then '4' gives
                // (3+22)*(4+66) = 1750.
                return ((charAtEle - '0') + 22) * ((charAtNext - '0') + 66);
            }
        };

        public static Func algorithmPdd = new Func() {
            @Override
            public Integer weigh(Character charAtEle, Character charAtNext) {
                // Uses only the current digit: 0 gives 50^2 + 50^3 = 127500.
                return (int) Math.pow(((charAtEle - '0') * 2 + 50), 2) + (int) Math.pow(((charAtEle - '0') + 50), 3);
            }
        };

        public static Func algorithmJd = new Func() {
            @Override
            public Integer weigh(Character charAtEle, Character charAtThere) {
                // Cubes the digit plus 60 and ignores the second argument: 9 gives 69^3 = 328509.
                return (int) Math.pow(((charAtEle - '0') + 60), 3);
            }
        };


        public static Func algorithmDefault = new Func() {
            @Override
            public Integer weigh(Character charAtEle, Character charAtThere) {
                // Has the same form as algorithmCainiao but applies the current digit to both
                // factors: 4 gives 26*70 = 1820.
                return ((charAtEle - '0') + 22) * ((charAtEle - '0') + 66);
            }
        };

        public Integer weigh(Character charAtTwo, Character charAtThere);
    }


}
