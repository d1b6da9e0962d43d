/*
 * Public static string constants naming the products: Korean labels in the _KR fields and
 * lowercase English keys in the others.
 */
package selratix;

public class ProductList {

    public static String CEILINGLIGHT_KR = "실내등";
    public static String LANTERN_KR = "랜턴";
    public static String MOODLIGHT_KR = "무드등";
    public static String STAND = "stand";
    public static String STAND_KR = "스탠드";


    public static String CEILINGLIGHT = "ceilinglight";
    public static String LANTERN = "lantern";
    public static String MOODLIGHT = "moodlight";


}
