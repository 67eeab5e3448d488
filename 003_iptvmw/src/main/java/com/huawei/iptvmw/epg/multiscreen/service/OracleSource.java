/*
 * Turns a numeric seed into a six-character code. The seed is masked to its low 29 bits, offset by
 * BASIC_SEED and written in base N, where N is the length of DIGIT_SEED, and each digit maps to a
 * character of that string. The six most significant digits are emitted in CODE_ORDER order,
 * rotated by the digit sum modulo six.
 */
package com.huawei.iptvmw.epg.multiscreen.service;

public class OracleSource {
    private static final String DIGIT_SEED = "oumnSt3hcvL5a40y1wdbgjz6k9xri2qf7p8e";

    private static final int[] CODE_ORDER = new int[] {3, 5, 1, 4, 6, 2};

    private static final long BASIC_SEED = 63970746;

    private static final long MOD_MASK = 0x1FFFFFFF;

    /**
     * 生成注册码
     * @param seed id的随机种子
     * @return 注册码
     */
    public static String getRegisterCode(long seed) {
        seed = seed & MOD_MASK;
        int[] codeArr = new int[20];
        int count = 0;
        int digitNumber = DIGIT_SEED.length();

        int shift = 0;
        long codeSeed = seed + BASIC_SEED;
        while (codeSeed > 0) {
            // Digits are stored least significant first, so codeArr[count - 1] is the top digit
            // and CODE_ORDER entry k picks the k-th digit from that end.
            codeArr[count] = (int) (codeSeed % digitNumber);
            shift += codeArr[count];
            codeSeed = codeSeed / digitNumber;
            count++;
        }

        StringBuilder sb = new StringBuilder();
        // Example: digits summing to 14 give shift 2, so entries 1, 4, 6, 2 come first, then 3, 5.
        shift = shift % CODE_ORDER.length;
        for (int i = shift; i < CODE_ORDER.length; i++) {
            sb.append(DIGIT_SEED.charAt(codeArr[count - CODE_ORDER[i]]));
        }

        for (int i = 0; i < shift; i++) {
            sb.append(DIGIT_SEED.charAt(codeArr[count - CODE_ORDER[i]]));
        }

        return sb.toString();
    }
}
