/*
 * Builds 133 fixed int arrays, ATTRS_1 through ATTRS_133, once, in the static block, and gives
 * names to positions inside some of them through int constants of the form ATTRS_N_INDEX_K. Each
 * such constant equals K, and K is always less than the length of the ATTRS_N it is named after. A
 * caller reads one id as ATTRS_N[ATTRS_N_INDEX_K] rather than with a bare number. The only state
 * is these constants and arrays, and no method uses them here. Only some arrays have index
 * constants, and some of those name only part of their positions.
 */
package app.resources;

/**
 * Attribute id arrays for styled attributes, and the positions of single
 * attributes within those arrays.
 */
public final class AttrIds {

  /**
   * Positions 0 to 2 of ATTRS_13, which holds three ids, so every slot has a name;
   * ATTRS_13[ATTRS_13_INDEX_2] reads 2130969231. These constants are compile-time constants, so
   * code using them has the number copied in when it is compiled: after reordering ATTRS_13,
   * change these values and recompile their users too, or the users keep reading the old slot.
   */
  public static final int ATTRS_13_INDEX_0 = 0;
  public static final int ATTRS_13_INDEX_1 = 1;
  public static final int ATTRS_13_INDEX_2 = 2;

  /**
   * ATTRS_23 holds 19 ids while these constants run only from 0 to 17, so its last position, 18
   * (2130969458), has no name. Worked case: ATTRS_23[ATTRS_23_INDEX_3] is 2130968653, the first of
   * its larger ids after three smaller ones.
   */
  public static final int ATTRS_23_INDEX_0 = 0;
  public static final int ATTRS_23_INDEX_1 = 1;
  public static final int ATTRS_23_INDEX_2 = 2;
  public static final int ATTRS_23_INDEX_3 = 3;
  public static final int ATTRS_23_INDEX_4 = 4;
  public static final int ATTRS_23_INDEX_5 = 5;
  public static final int ATTRS_23_INDEX_6 = 6;
  public static final int ATTRS_23_INDEX_7 = 7;
  public static final int ATTRS_23_INDEX_8 = 8;
  public static final int ATTRS_23_INDEX_9 = 9;
  public static final int ATTRS_23_INDEX_10 = 10;
  public static final int ATTRS_23_INDEX_11 = 11;
  public static final int ATTRS_23_INDEX_12 = 12;
  public static final int ATTRS_23_INDEX_13 = 13;
  public static final int ATTRS_23_INDEX_14 = 14;
  public static final int ATTRS_23_INDEX_15 = 15;
  public static final int ATTRS_23_INDEX_16 = 16;
  public static final int ATTRS_23_INDEX_17 = 17;

  /**
   * Positions in ATTRS_26, which holds 42 ids; names run 0 to 37 and then 39 to 41. Inserting an
   * id at position k in that literal shifts every later id by one, so every constant from k upward
   * must move with it or it will pick up a neighbouring id.
   */
  public static final int ATTRS_26_INDEX_0 = 0;
  public static final int ATTRS_26_INDEX_1 = 1;
  public static final int ATTRS_26_INDEX_2 = 2;
  public static final int ATTRS_26_INDEX_3 = 3;
  public static final int ATTRS_26_INDEX_4 = 4;
  public static final int ATTRS_26_INDEX_5 = 5;
  public static final int ATTRS_26_INDEX_6 = 6;
  public static final int ATTRS_26_INDEX_7 = 7;
  public static final int ATTRS_26_INDEX_8 = 8;
  public static final int ATTRS_26_INDEX_9 = 9;
  public static final int ATTRS_26_INDEX_10 = 10;
  public static final int ATTRS_26_INDEX_11 = 11;
  public static final int ATTRS_26_INDEX_12 = 12;
  public static final int ATTRS_26_INDEX_13 = 13;
  public static final int ATTRS_26_INDEX_14 = 14;
  public static final int ATTRS_26_INDEX_15 = 15;
  public static final int ATTRS_26_INDEX_16 = 16;
  public static final int ATTRS_26_INDEX_17 = 17;
  public static final int ATTRS_26_INDEX_18 = 18;
  public static final int ATTRS_26_INDEX_19 = 19;
  public static final int ATTRS_26_INDEX_20 = 20;
  public static final int ATTRS_26_INDEX_21 = 21;
  public static final int ATTRS_26_INDEX_22 = 22;
  public static final int ATTRS_26_INDEX_23 = 23;
  public static final int ATTRS_26_INDEX_24 = 24;
  public static final int ATTRS_26_INDEX_25 = 25;
  public static final int ATTRS_26_INDEX_26 = 26;
  public static final int ATTRS_26_INDEX_27 = 27;
  public static final int ATTRS_26_INDEX_28 = 28;
  public static final int ATTRS_26_INDEX_29 = 29;
  public static final int ATTRS_26_INDEX_30 = 30;
  public static final int ATTRS_26_INDEX_31 = 31;
  public static final int ATTRS_26_INDEX_32 = 32;
  public static final int ATTRS_26_INDEX_33 = 33;
  public static final int ATTRS_26_INDEX_34 = 34;
  public static final int ATTRS_26_INDEX_35 = 35;
  public static final int ATTRS_26_INDEX_36 = 36;
  public static final int ATTRS_26_INDEX_37 = 37;
  /**
   * No constant names position 38 (2130969458), so this one follows 37 directly;
   * ATTRS_26[ATTRS_26_INDEX_39] reads 2130969465.
   */
  public static final int ATTRS_26_INDEX_39 = 39;
  public static final int ATTRS_26_INDEX_40 = 40;
  public static final int ATTRS_26_INDEX_41 = 41;

  /**
   * Covers all seven slots of ATTRS_27, 0 to 6, one constant per id.
   */
  public static final int ATTRS_27_INDEX_0 = 0;
  public static final int ATTRS_27_INDEX_1 = 1;
  public static final int ATTRS_27_INDEX_2 = 2;
  public static final int ATTRS_27_INDEX_3 = 3;
  public static final int ATTRS_27_INDEX_4 = 4;
  public static final int ATTRS_27_INDEX_5 = 5;
  public static final int ATTRS_27_INDEX_6 = 6;

  /**
   * ATTRS_29 has two ids and both have names; its INDEX_1 reads 2130968786.
   */
  public static final int ATTRS_29_INDEX_0 = 0;
  public static final int ATTRS_29_INDEX_1 = 1;

  /**
   * ATTRS_30 has three ids, each named; ATTRS_30[ATTRS_30_INDEX_1] is 2130969287, the same single
   * id that ATTRS_100 holds at its position 0.
   */
  public static final int ATTRS_30_INDEX_0 = 0;
  public static final int ATTRS_30_INDEX_1 = 1;
  public static final int ATTRS_30_INDEX_2 = 2;

  /**
   * Both slots of ATTRS_45; ATTRS_45_INDEX_0 is also the slot where ATTRS_47 keeps the same first
   * id.
   */
  public static final int ATTRS_45_INDEX_0 = 0;
  public static final int ATTRS_45_INDEX_1 = 1;

  /**
   * ATTRS_47 is one element long, so 0 is its only valid position; any other index throws
   * ArrayIndexOutOfBoundsException.
   */
  public static final int ATTRS_47_INDEX_0 = 0;

  public static final int ATTRS_48_INDEX_0 = 0;
  public static final int ATTRS_48_INDEX_1 = 1;

  public static final int ATTRS_51_INDEX_0 = 0;
  public static final int ATTRS_51_INDEX_1 = 1;
  public static final int ATTRS_51_INDEX_2 = 2;

  /**
   * ATTRS_68 has one id, 16843296, reached through this constant.
   */
  public static final int ATTRS_68_INDEX_0 = 0;

  /**
   * ATTRS_69 holds 21 ids; these names skip positions 17 and 18 (2130969455 and 2130969458), so
   * ATTRS_69_INDEX_16 and ATTRS_69_INDEX_19 sit next to each other in name order but three slots
   * apart.
   */
  public static final int ATTRS_69_INDEX_0 = 0;
  public static final int ATTRS_69_INDEX_1 = 1;
  public static final int ATTRS_69_INDEX_2 = 2;
  public static final int ATTRS_69_INDEX_3 = 3;
  public static final int ATTRS_69_INDEX_4 = 4;
  public static final int ATTRS_69_INDEX_5 = 5;
  public static final int ATTRS_69_INDEX_6 = 6;
  public static final int ATTRS_69_INDEX_7 = 7;
  public static final int ATTRS_69_INDEX_8 = 8;
  public static final int ATTRS_69_INDEX_9 = 9;
  public static final int ATTRS_69_INDEX_10 = 10;
  public static final int ATTRS_69_INDEX_11 = 11;
  public static final int ATTRS_69_INDEX_12 = 12;
  public static final int ATTRS_69_INDEX_13 = 13;
  public static final int ATTRS_69_INDEX_14 = 14;
  public static final int ATTRS_69_INDEX_15 = 15;
  public static final int ATTRS_69_INDEX_16 = 16;
  /**
   * Resumes after the unnamed pair: ATTRS_69[ATTRS_69_INDEX_19] is 2130969501 and INDEX_20 reads
   * the last element, 2130969502.
   */
  public static final int ATTRS_69_INDEX_19 = 19;
  public static final int ATTRS_69_INDEX_20 = 20;

  public static final int ATTRS_70_INDEX_0 = 0;
  public static final int ATTRS_70_INDEX_1 = 1;
  public static final int ATTRS_70_INDEX_2 = 2;

  /**
   * ATTRS_71 has ten ids, and this group starts at 1: positions 0 (16843277) and 5 (2130969349)
   * have no name here.
   */
  public static final int ATTRS_71_INDEX_1 = 1;
  public static final int ATTRS_71_INDEX_2 = 2;
  public static final int ATTRS_71_INDEX_3 = 3;
  public static final int ATTRS_71_INDEX_4 = 4;
  /**
   * Jumps from 4 to 6 over the unnamed position 5; INDEX_6 reads 2130969410.
   */
  public static final int ATTRS_71_INDEX_6 = 6;
  public static final int ATTRS_71_INDEX_7 = 7;
  public static final int ATTRS_71_INDEX_8 = 8;
  public static final int ATTRS_71_INDEX_9 = 9;

  /**
   * Names all ten slots of ATTRS_72, from 16843191 at 0 up to 2130969143 at 9.
   */
  public static final int ATTRS_72_INDEX_0 = 0;
  public static final int ATTRS_72_INDEX_1 = 1;
  public static final int ATTRS_72_INDEX_2 = 2;
  public static final int ATTRS_72_INDEX_3 = 3;
  public static final int ATTRS_72_INDEX_4 = 4;
  public static final int ATTRS_72_INDEX_5 = 5;
  public static final int ATTRS_72_INDEX_6 = 6;
  public static final int ATTRS_72_INDEX_7 = 7;
  public static final int ATTRS_72_INDEX_8 = 8;
  public static final int ATTRS_72_INDEX_9 = 9;

  /**
   * ATTRS_74 and ATTRS_76 hold the same two ids in the same order, so ATTRS_74_INDEX_k and
   * ATTRS_76_INDEX_k pick the same id; they still stay tied to their own arrays if either literal
   * is edited.
   */
  public static final int ATTRS_74_INDEX_0 = 0;
  public static final int ATTRS_74_INDEX_1 = 1;

  public static final int ATTRS_76_INDEX_0 = 0;
  public static final int ATTRS_76_INDEX_1 = 1;

  public static final int ATTRS_77_INDEX_0 = 0;
  public static final int ATTRS_77_INDEX_1 = 1;

  public static final int ATTRS_78_INDEX_0 = 0;
  public static final int ATTRS_78_INDEX_1 = 1;
  public static final int ATTRS_78_INDEX_2 = 2;

  /**
   * ATTRS_78 and ATTRS_79 differ only at position 0 and share ids at 1 and 2, so INDEX_1 and
   * INDEX_2 of either group read the same ids from both arrays.
   */
  public static final int ATTRS_79_INDEX_0 = 0;
  public static final int ATTRS_79_INDEX_1 = 1;
  public static final int ATTRS_79_INDEX_2 = 2;

  public static final int ATTRS_81_INDEX_0 = 0;
  public static final int ATTRS_81_INDEX_1 = 1;
  public static final int ATTRS_81_INDEX_2 = 2;

  /**
   * Single-element arrays ATTRS_100 and ATTRS_105 each have only position 0.
   */
  public static final int ATTRS_100_INDEX_0 = 0;

  public static final int ATTRS_105_INDEX_0 = 0;

  public static final int ATTRS_107_INDEX_0 = 0;
  public static final int ATTRS_107_INDEX_1 = 1;
  public static final int ATTRS_107_INDEX_2 = 2;
  public static final int ATTRS_107_INDEX_3 = 3;
  public static final int ATTRS_107_INDEX_4 = 4;
  public static final int ATTRS_107_INDEX_5 = 5;
  public static final int ATTRS_107_INDEX_6 = 6;
  public static final int ATTRS_107_INDEX_7 = 7;
  public static final int ATTRS_107_INDEX_8 = 8;
  public static final int ATTRS_107_INDEX_9 = 9;

  /**
   * Of the 22 ids in ATTRS_109 only position 8 has a name; counting from 0 that is 2130969150, not
   * the 2130969149 just before it.
   */
  public static final int ATTRS_109_INDEX_8 = 8;

  /**
   * Covers all eight positions of ATTRS_111; position 0 is 16843039, the smallest id in that
   * array.
   */
  public static final int ATTRS_111_INDEX_0 = 0;
  public static final int ATTRS_111_INDEX_1 = 1;
  public static final int ATTRS_111_INDEX_2 = 2;
  public static final int ATTRS_111_INDEX_3 = 3;
  public static final int ATTRS_111_INDEX_4 = 4;
  public static final int ATTRS_111_INDEX_5 = 5;
  public static final int ATTRS_111_INDEX_6 = 6;
  public static final int ATTRS_111_INDEX_7 = 7;

  /**
   * ATTRS_121 holds 16 ids; the names leave out 11, 13 and 15, so the highest named slot, 14
   * (2130969557), is not the last element (2130969606).
   */
  public static final int ATTRS_121_INDEX_0 = 0;
  public static final int ATTRS_121_INDEX_1 = 1;
  public static final int ATTRS_121_INDEX_2 = 2;
  public static final int ATTRS_121_INDEX_3 = 3;
  public static final int ATTRS_121_INDEX_4 = 4;
  public static final int ATTRS_121_INDEX_5 = 5;
  public static final int ATTRS_121_INDEX_6 = 6;
  public static final int ATTRS_121_INDEX_7 = 7;
  public static final int ATTRS_121_INDEX_8 = 8;
  public static final int ATTRS_121_INDEX_9 = 9;
  public static final int ATTRS_121_INDEX_10 = 10;
  /**
   * Skips 11 (16844165): ATTRS_121[ATTRS_121_INDEX_12] is 2130969041, and the next name, INDEX_14,
   * skips 13 (2130969050).
   */
  public static final int ATTRS_121_INDEX_12 = 12;
  public static final int ATTRS_121_INDEX_14 = 14;

  public static final int ATTRS_122_INDEX_0 = 0;

  /**
   * ATTRS_123 is the longest array with names, 65 ids; positions 0 to 54 and 57 to 64 are named,
   * and ATTRS_123[ATTRS_123_INDEX_64] reads its last element, 2130969517.
   */
  public static final int ATTRS_123_INDEX_0 = 0;
  public static final int ATTRS_123_INDEX_1 = 1;
  public static final int ATTRS_123_INDEX_2 = 2;
  public static final int ATTRS_123_INDEX_3 = 3;
  public static final int ATTRS_123_INDEX_4 = 4;
  public static final int ATTRS_123_INDEX_5 = 5;
  public static final int ATTRS_123_INDEX_6 = 6;
  public static final int ATTRS_123_INDEX_7 = 7;
  public static final int ATTRS_123_INDEX_8 = 8;
  public static final int ATTRS_123_INDEX_9 = 9;
  public static final int ATTRS_123_INDEX_10 = 10;
  public static final int ATTRS_123_INDEX_11 = 11;
  public static final int ATTRS_123_INDEX_12 = 12;
  public static final int ATTRS_123_INDEX_13 = 13;
  public static final int ATTRS_123_INDEX_14 = 14;
  public static final int ATTRS_123_INDEX_15 = 15;
  public static final int ATTRS_123_INDEX_16 = 16;
  public static final int ATTRS_123_INDEX_17 = 17;
  public static final int ATTRS_123_INDEX_18 = 18;
  public static final int ATTRS_123_INDEX_19 = 19;
  public static final int ATTRS_123_INDEX_20 = 20;
  public static final int ATTRS_123_INDEX_21 = 21;
  public static final int ATTRS_123_INDEX_22 = 22;
  public static final int ATTRS_123_INDEX_23 = 23;
  public static final int ATTRS_123_INDEX_24 = 24;
  public static final int ATTRS_123_INDEX_25 = 25;
  public static final int ATTRS_123_INDEX_26 = 26;
  public static final int ATTRS_123_INDEX_27 = 27;
  public static final int ATTRS_123_INDEX_28 = 28;
  public static final int ATTRS_123_INDEX_29 = 29;
  public static final int ATTRS_123_INDEX_30 = 30;
  public static final int ATTRS_123_INDEX_31 = 31;
  public static final int ATTRS_123_INDEX_32 = 32;
  public static final int ATTRS_123_INDEX_33 = 33;
  public static final int ATTRS_123_INDEX_34 = 34;
  public static final int ATTRS_123_INDEX_35 = 35;
  public static final int ATTRS_123_INDEX_36 = 36;
  public static final int ATTRS_123_INDEX_37 = 37;
  public static final int ATTRS_123_INDEX_38 = 38;
  public static final int ATTRS_123_INDEX_39 = 39;
  public static final int ATTRS_123_INDEX_40 = 40;
  public static final int ATTRS_123_INDEX_41 = 41;
  public static final int ATTRS_123_INDEX_42 = 42;
  public static final int ATTRS_123_INDEX_43 = 43;
  public static final int ATTRS_123_INDEX_44 = 44;
  public static final int ATTRS_123_INDEX_45 = 45;
  public static final int ATTRS_123_INDEX_46 = 46;
  public static final int ATTRS_123_INDEX_47 = 47;
  public static final int ATTRS_123_INDEX_48 = 48;
  public static final int ATTRS_123_INDEX_49 = 49;
  public static final int ATTRS_123_INDEX_50 = 50;
  public static final int ATTRS_123_INDEX_51 = 51;
  public static final int ATTRS_123_INDEX_52 = 52;
  public static final int ATTRS_123_INDEX_53 = 53;
  public static final int ATTRS_123_INDEX_54 = 54;
  /**
   * Positions 55 and 56 (2130969455, 2130969458) have no name, so the sequence jumps from 54 to
   * 57.
   */
  public static final int ATTRS_123_INDEX_57 = 57;
  public static final int ATTRS_123_INDEX_58 = 58;
  public static final int ATTRS_123_INDEX_59 = 59;
  public static final int ATTRS_123_INDEX_60 = 60;
  public static final int ATTRS_123_INDEX_61 = 61;
  public static final int ATTRS_123_INDEX_62 = 62;
  public static final int ATTRS_123_INDEX_63 = 63;
  public static final int ATTRS_123_INDEX_64 = 64;

  public static final int ATTRS_124_INDEX_0 = 0;
  public static final int ATTRS_124_INDEX_1 = 1;
  public static final int ATTRS_124_INDEX_2 = 2;

  /**
   * All eight slots of ATTRS_126, so a loop from INDEX_0 to INDEX_7 visits every element once.
   */
  public static final int ATTRS_126_INDEX_0 = 0;
  public static final int ATTRS_126_INDEX_1 = 1;
  public static final int ATTRS_126_INDEX_2 = 2;
  public static final int ATTRS_126_INDEX_3 = 3;
  public static final int ATTRS_126_INDEX_4 = 4;
  public static final int ATTRS_126_INDEX_5 = 5;
  public static final int ATTRS_126_INDEX_6 = 6;
  public static final int ATTRS_126_INDEX_7 = 7;

  /**
   * Blank finals: each must be assigned exactly once in the static block, or the class does not
   * compile. Unlike the INDEX constants, these are not compile-time constants, so the first read
   * of any one of them runs the static block and builds all 133 arrays at once.
   */
  public static final int[] ATTRS_1;
  public static final int[] ATTRS_2;
  public static final int[] ATTRS_3;
  public static final int[] ATTRS_4;
  public static final int[] ATTRS_5;
  public static final int[] ATTRS_6;
  public static final int[] ATTRS_7;
  public static final int[] ATTRS_8;
  public static final int[] ATTRS_9;
  public static final int[] ATTRS_10;
  public static final int[] ATTRS_11;
  public static final int[] ATTRS_12;
  public static final int[] ATTRS_13;
  public static final int[] ATTRS_14;
  public static final int[] ATTRS_15;
  public static final int[] ATTRS_16;
  public static final int[] ATTRS_17;
  public static final int[] ATTRS_18;
  public static final int[] ATTRS_19;
  public static final int[] ATTRS_20;
  public static final int[] ATTRS_21;
  public static final int[] ATTRS_22;
  public static final int[] ATTRS_23;
  public static final int[] ATTRS_24;
  public static final int[] ATTRS_25;
  public static final int[] ATTRS_26;
  public static final int[] ATTRS_27;
  public static final int[] ATTRS_28;
  public static final int[] ATTRS_29;
  public static final int[] ATTRS_30;
  public static final int[] ATTRS_31;
  public static final int[] ATTRS_32;
  public static final int[] ATTRS_33;
  public static final int[] ATTRS_34;
  public static final int[] ATTRS_35;
  public static final int[] ATTRS_36;
  public static final int[] ATTRS_37;
  public static final int[] ATTRS_38;
  public static final int[] ATTRS_39;
  public static final int[] ATTRS_40;
  public static final int[] ATTRS_41;
  public static final int[] ATTRS_42;
  public static final int[] ATTRS_43;
  public static final int[] ATTRS_44;
  public static final int[] ATTRS_45;
  public static final int[] ATTRS_46;
  public static final int[] ATTRS_47;
  public static final int[] ATTRS_48;
  public static final int[] ATTRS_49;
  public static final int[] ATTRS_50;
  public static final int[] ATTRS_51;
  public static final int[] ATTRS_52;
  public static final int[] ATTRS_53;
  public static final int[] ATTRS_54;
  public static final int[] ATTRS_55;
  public static final int[] ATTRS_56;
  public static final int[] ATTRS_57;
  public static final int[] ATTRS_58;
  public static final int[] ATTRS_59;
  public static final int[] ATTRS_60;
  public static final int[] ATTRS_61;
  public static final int[] ATTRS_62;
  public static final int[] ATTRS_63;
  public static final int[] ATTRS_64;
  public static final int[] ATTRS_65;
  public static final int[] ATTRS_66;
  public static final int[] ATTRS_67;
  public static final int[] ATTRS_68;
  public static final int[] ATTRS_69;
  public static final int[] ATTRS_70;
  public static final int[] ATTRS_71;
  public static final int[] ATTRS_72;
  public static final int[] ATTRS_73;
  public static final int[] ATTRS_74;
  public static final int[] ATTRS_75;
  public static final int[] ATTRS_76;
  public static final int[] ATTRS_77;
  public static final int[] ATTRS_78;
  public static final int[] ATTRS_79;
  public static final int[] ATTRS_80;
  public static final int[] ATTRS_81;
  public static final int[] ATTRS_82;
  public static final int[] ATTRS_83;
  public static final int[] ATTRS_84;
  public static final int[] ATTRS_85;
  public static final int[] ATTRS_86;
  public static final int[] ATTRS_87;
  public static final int[] ATTRS_88;
  public static final int[] ATTRS_89;
  public static final int[] ATTRS_90;
  public static final int[] ATTRS_91;
  public static final int[] ATTRS_92;
  public static final int[] ATTRS_93;
  public static final int[] ATTRS_94;
  public static final int[] ATTRS_95;
  public static final int[] ATTRS_96;
  public static final int[] ATTRS_97;
  public static final int[] ATTRS_98;
  public static final int[] ATTRS_99;
  public static final int[] ATTRS_100;
  public static final int[] ATTRS_101;
  public static final int[] ATTRS_102;
  public static final int[] ATTRS_103;
  public static final int[] ATTRS_104;
  public static final int[] ATTRS_105;
  public static final int[] ATTRS_106;
  public static final int[] ATTRS_107;
  public static final int[] ATTRS_108;
  public static final int[] ATTRS_109;
  public static final int[] ATTRS_110;
  public static final int[] ATTRS_111;
  public static final int[] ATTRS_112;
  public static final int[] ATTRS_113;
  public static final int[] ATTRS_114;
  public static final int[] ATTRS_115;
  public static final int[] ATTRS_116;
  public static final int[] ATTRS_117;
  public static final int[] ATTRS_118;
  public static final int[] ATTRS_119;
  public static final int[] ATTRS_120;
  public static final int[] ATTRS_121;
  public static final int[] ATTRS_122;
  public static final int[] ATTRS_123;
  public static final int[] ATTRS_124;
  public static final int[] ATTRS_125;
  public static final int[] ATTRS_126;
  public static final int[] ATTRS_127;
  public static final int[] ATTRS_128;
  public static final int[] ATTRS_129;
  public static final int[] ATTRS_130;
  public static final int[] ATTRS_131;
  public static final int[] ATTRS_132;
  public static final int[] ATTRS_133;

  static {
    // Each literal below lists its ids in strictly ascending order, so no id repeats within one
    // array, and every smaller id comes before every larger one. ATTRS_1 holds 29 ids and no
    // constants name its positions, so callers must use bare numbers for it.
    ATTRS_1 = new int[]{2130968644, 2130968651, 2130968652, 2130968855, 2130968856, 2130968857, 2130968858, 2130968859,
        2130968860, 2130968898, 2130968914, 2130968915, 2130968946, 2130969061, 2130969068, 2130969074,
        2130969075, 2130969082, 2130969105, 2130969126, 2130969255, 2130969344, 2130969395, 2130969403,
        2130969404, 2130969510, 2130969514, 2130969629, 2130969642};
    // Holds only 16842931, which is also the first id of ATTRS_40, ATTRS_63 and ATTRS_94; there it
    // sits at position 0 as well.
    ATTRS_2 = new int[]{16842931};
    ATTRS_3 = new int[]{16843071};
    // Zero-length array: a loop over it runs no times, its length is 0, and reading any index,
    // including 0, throws ArrayIndexOutOfBoundsException.
    ATTRS_4 = new int[0];
    // The first two ids, 2130968644 and 2130968651, match the first two of ATTRS_1, so the same
    // positions 0 and 1 read the same ids from either array.
    ATTRS_5 = new int[]{2130968644, 2130968651, 2130968794, 2130969061, 2130969514, 2130969642};
    ATTRS_6 = new int[]{2130968979, 2130969111};
    ATTRS_7 = new int[]{16842994, 2130968721, 2130968722, 2130969243, 2130969244, 2130969340, 2130969468, 2130969470};
    ATTRS_8 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    ATTRS_9 = new int[]{16842960, 16843161};
    ATTRS_10 = new int[]{16843161, 16843849, 16843850, 16843851};
    ATTRS_11 = new int[]{16842964, 16843919, 16844096, 2130968946, 2130968980, 2130969233, 2130969234, 2130969499};
    ATTRS_12 = new int[]{2130969493, 2130969494, 2130969496, 2130969497};
    // Three consecutive ids, one per ATTRS_13_INDEX constant; position 0 is 2130969229.
    ATTRS_13 = new int[]{2130969229, 2130969230, 2130969231};
    ATTRS_14 = new int[]{16843033, 2130969484, 2130969627, 2130969628};
    ATTRS_15 = new int[]{16843074, 2130969623, 2130969624, 2130969625};
    ATTRS_16 = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    ATTRS_17 = new int[]{16842804, 2130968638, 2130968639, 2130968640, 2130968641, 2130968642, 2130968927, 2130968928,
        2130968929, 2130968930, 2130968932, 2130968933, 2130968934, 2130968935, 2130968950, 2130969010,
        2130969041, 2130969050, 2130969152, 2130969236, 2130969557, 2130969606};
    ATTRS_18 = new int[]{16842839, 16842926, 2130968576, 2130968577, 2130968578, 2130968579, 2130968580, 2130968581,
        2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968590,
        2130968591, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598,
        2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606,
        2130968607, 2130968608, 2130968612, 2130968619, 2130968620, 2130968621, 2130968622, 2130968637,
        2130968678, 2130968714, 2130968715, 2130968716, 2130968717, 2130968718, 2130968724, 2130968725,
        2130968747, 2130968757, 2130968807, 2130968808, 2130968809, 2130968811, 2130968812, 2130968813,
        2130968814, 2130968831, 2130968833, 2130968844, 2130968870, 2130968911, 2130968912, 2130968913,
        2130968917, 2130968922, 2130968939, 2130968940, 2130968943, 2130968944, 2130968945, 2130969074,
        2130969093, 2130969239, 2130969240, 2130969241, 2130969242, 2130969245, 2130969246, 2130969247,
        2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969370, 2130969371,
        2130969372, 2130969394, 2130969396, 2130969408, 2130969411, 2130969412, 2130969413, 2130969448,
        2130969449, 2130969451, 2130969452, 2130969481, 2130969482, 2130969523, 2130969580, 2130969582,
        2130969583, 2130969584, 2130969586, 2130969587, 2130969588, 2130969589, 2130969595, 2130969596,
        2130969644, 2130969645, 2130969647, 2130969648, 2130969704, 2130969719, 2130969720, 2130969721,
        2130969722, 2130969723, 2130969724, 2130969725, 2130969726, 2130969727, 2130969728};
    ATTRS_19 = new int[]{2130968645, 2130968655, 2130968656, 2130968658, 2130968659, 2130968660, 2130969076, 2130969077,
        2130969299, 2130969351, 2130969702, 2130969703};
    ATTRS_20 = new int[]{16843065, 2130969066, 2130969106, 2130969309, 2130969461, 2130969463, 2130969656, 2130969659,
        2130969661};
    ATTRS_21 = new int[]{2130968653, 2130968946, 2130968997, 2130968998, 2130968999, 2130969000, 2130969001, 2130969069,
        2130969343, 2130969362, 2130969364, 2130969365};
    ATTRS_22 = new int[]{16843072, 2130969120};
    // Position 17 holds 2130969455 and 18 holds 2130969458; in ATTRS_77 the same two ids sit at 0
    // and 1, which shows that a position only has meaning inside its own array.
    ATTRS_23 = new int[]{16843039, 16843040, 16843840, 2130968653, 2130968667, 2130968668, 2130968669, 2130968670,
        2130968671, 2130968673, 2130968674, 2130968675, 2130969056, 2130969362, 2130969364, 2130969365,
        2130969368, 2130969455, 2130969458};
    ATTRS_24 = new int[]{2130968623};
    ATTRS_25 = new int[]{16843071, 16843072, 2130968735, 2130968736, 2130968737, 2130968739, 2130968740, 2130968741,
        2130968861, 2130968862, 2130968864, 2130968865, 2130968867};
    // Positions 0 to 6 are the smaller ids and 7 to 41 the larger ones; ids 2130969455 and
    // 2130969458 sit at 37 and 38, where only 37 has a name.
    ATTRS_26 = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968751, 2130968752,
        2130968755, 2130968756, 2130968758, 2130968759, 2130968760, 2130968762, 2130968763, 2130968764,
        2130968765, 2130968766, 2130968767, 2130968768, 2130968773, 2130968774, 2130968775, 2130968777,
        2130968787, 2130968788, 2130968789, 2130968790, 2130968791, 2130968792, 2130968793, 2130968960,
        2130969067, 2130969083, 2130969087, 2130969420, 2130969455, 2130969458, 2130969465, 2130969597,
        2130969607};
    // Seven ids matched one to one by ATTRS_27_INDEX_0 to ATTRS_27_INDEX_6.
    ATTRS_27 = new int[]{2130968750, 2130968769, 2130968770, 2130968771, 2130969453, 2130969471, 2130969472};
    ATTRS_28 = new int[]{2130969107, 2130969109, 2130969110};
    ATTRS_29 = new int[]{2130968783, 2130968786};
    ATTRS_30 = new int[]{2130968784, 2130969287, 2130969454};
    ATTRS_31 = new int[]{2130968798, 2130968799, 2130968800, 2130968868, 2130968982, 2130968983, 2130968984, 2130968985,
        2130968986, 2130968987, 2130968988, 2130968989, 2130968996, 2130969052, 2130969302, 2130969443,
        2130969445, 2130969500, 2130969629, 2130969631, 2130969632, 2130969639, 2130969643};
    ATTRS_32 = new int[]{2130969165, 2130969166};
    ATTRS_33 = new int[]{16843173, 16843551, 16844359, 2130968624, 2130969148};
    ATTRS_34 = new int[]{16843015, 2130968719, 2130968726, 2130968727};
    ATTRS_35 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
        16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
        16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968628, 2130968662,
        2130968663, 2130968664, 2130968743, 2130968851, 2130968926, 2130969021, 2130969022, 2130969023,
        2130969024, 2130969025, 2130969026, 2130969027, 2130969028, 2130969029, 2130969030, 2130969031,
        2130969032, 2130969033, 2130969035, 2130969036, 2130969037, 2130969038, 2130969039, 2130969167,
        2130969168, 2130969169, 2130969170, 2130969171, 2130969172, 2130969173, 2130969174, 2130969175,
        2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183,
        2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191,
        2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199,
        2130969200, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207,
        2130969208, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216,
        2130969217, 2130969334, 2130969335, 2130969378, 2130969388, 2130969665, 2130969667, 2130969705};
    ATTRS_36 = new int[]{16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16843039, 16843040,
        16843071, 16843072, 16843699, 16843700, 16843840, 2130968662, 2130968663, 2130968664, 2130968743,
        2130968848, 2130968851, 2130969021, 2130969022, 2130969023, 2130969024, 2130969025, 2130969026,
        2130969027, 2130969028, 2130969029, 2130969030, 2130969031, 2130969032, 2130969033, 2130969035,
        2130969036, 2130969037, 2130969038, 2130969039, 2130969158, 2130969167, 2130969168, 2130969169,
        2130969170, 2130969171, 2130969172, 2130969173, 2130969174, 2130969175, 2130969176, 2130969177,
        2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969185,
        2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193,
        2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969201,
        2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969210,
        2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969228};
    ATTRS_37 = new int[]{2130968853, 2130969392};
    ATTRS_38 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
        16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554,
        16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
        2130968628, 2130968662, 2130968663, 2130968664, 2130968743, 2130968851, 2130968910, 2130968926,
        2130969021, 2130969022, 2130969023, 2130969024, 2130969025, 2130969026, 2130969027, 2130969028,
        2130969029, 2130969030, 2130969031, 2130969032, 2130969033, 2130969035, 2130969036, 2130969037,
        2130969038, 2130969039, 2130969167, 2130969168, 2130969169, 2130969170, 2130969171, 2130969172,
        2130969173, 2130969174, 2130969175, 2130969176, 2130969177, 2130969178, 2130969179, 2130969180,
        2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188,
        2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196,
        2130969197, 2130969198, 2130969199, 2130969200, 2130969201, 2130969202, 2130969203, 2130969204,
        2130969205, 2130969206, 2130969207, 2130969208, 2130969210, 2130969211, 2130969212, 2130969213,
        2130969214, 2130969215, 2130969216, 2130969217, 2130969334, 2130969335, 2130969378, 2130969388,
        2130969665, 2130969667};
    ATTRS_39 = new int[]{2130969147, 2130969498};
    ATTRS_40 = new int[]{16842931, 2130969161, 2130969162, 2130969164, 2130969209, 2130969219, 2130969220};
    ATTRS_41 = new int[]{2130968636, 2130968892, 2130968893, 2130968894, 2130968895, 2130968896, 2130968897, 2130968899,
        2130968900};
    ATTRS_42 = new int[]{2130968634, 2130968635, 2130968661, 2130968806, 2130968931, 2130969055, 2130969480, 2130969611};
    ATTRS_43 = new int[]{2130968946};
    ATTRS_44 = new int[]{2130968797, 2130968946, 2130968990, 2130969067, 2130969465, 2130969469};
    ATTRS_45 = new int[]{2130968665, 2130968666};
    ATTRS_46 = new int[]{16842766, 2130968653, 2130968654, 2130968677, 2130968946, 2130968960, 2130969002, 2130969003,
        2130969067, 2130969078, 2130969301, 2130969401, 2130969420, 2130969455, 2130969458, 2130969465,
        2130969697};
    // Same id as ATTRS_45[0], but `new int[]` makes a distinct array, so `ATTRS_47 == ATTRS_45` is
    // false, and editing one literal leaves the other unchanged.
    ATTRS_47 = new int[]{2130968665};
    ATTRS_48 = new int[]{2130969137, 2130969237};
    ATTRS_49 = new int[]{2130969042, 2130969043, 2130969044, 2130969045, 2130969046, 2130969047, 2130969048};
    ATTRS_50 = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969040, 2130969049, 2130969050, 2130969051,
        2130969672};
    ATTRS_51 = new int[]{16843017, 16843264, 2130969053};
    ATTRS_52 = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
        16844049, 16844050, 16844051};
    ATTRS_53 = new int[]{16843173, 16844052};
    ATTRS_54 = new int[]{2130968626, 2130968695, 2130968869, 2130968889, 2130969360, 2130969421, 2130969422, 2130969423,
        2130969713};
    ATTRS_55 = new int[]{2130969362, 2130969364, 2130969365, 2130969368};
    ATTRS_56 = new int[]{16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
        16843560, 16843770, 16843840, 2130968891, 2130969054, 2130969334, 2130969336, 2130969665, 2130969667};
    ATTRS_57 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
        16843840, 2130968891, 2130969054, 2130969334, 2130969336, 2130969665, 2130969667, 2130969715,
        2130969716, 2130969717, 2130969718};
    ATTRS_58 = new int[]{2130968891, 2130968926, 2130969054, 2130969145, 2130969336, 2130969378, 2130969383, 2130969384,
        2130969385, 2130969386, 2130969473, 2130969665};
    ATTRS_59 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
        16843840, 2130968891, 2130969054, 2130969334, 2130969336, 2130969665, 2130969667, 2130969714,
        2130969715, 2130969716, 2130969717};
    ATTRS_60 = new int[]{2130969054, 2130969336, 2130969337, 2130969338, 2130969353, 2130969355, 2130969356, 2130969669,
        2130969670, 2130969671};
    ATTRS_61 = new int[]{16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702,
        2130968662, 2130968663, 2130968664, 2130968743, 2130968851, 2130969167, 2130969168, 2130969169,
        2130969170, 2130969171, 2130969172, 2130969173, 2130969174, 2130969175, 2130969176, 2130969177,
        2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969185,
        2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193,
        2130969194, 2130969195, 2130969196, 2130969197, 2130969199, 2130969200, 2130969201, 2130969202,
        2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969210, 2130969211,
        2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969300, 2130969304,
        2130969308, 2130969312};
    ATTRS_62 = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130968915, 2130968920, 2130969305, 2130969464};
    ATTRS_63 = new int[]{16842931, 16842996, 16842997, 16843137};
    ATTRS_64 = new int[]{2130969104, 2130969108};
    ATTRS_65 = new int[]{16843436, 16843437};
    ATTRS_66 = new int[]{2130968646, 2130968647, 2130968648, 2130968649};
    ATTRS_67 = new int[]{2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264};
    // One id, 16843296; ATTRS_106 also holds it, at position 2.
    ATTRS_68 = new int[]{16843296};
    ATTRS_69 = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968653, 2130968654, 2130968877,
        2130968946, 2130969082, 2130969084, 2130969085, 2130969086, 2130969088, 2130969089, 2130969420,
        2130969455, 2130969458, 2130969501, 2130969502};
    ATTRS_70 = new int[]{2130968749, 2130969453, 2130969472};
    ATTRS_71 = new int[]{16843277, 2130968901, 2130968902, 2130968903, 2130968904, 2130969349, 2130969410, 2130969730,
        2130969731, 2130969732};
    ATTRS_72 = new int[]{16843191, 16843192, 16843193, 16843194, 2130969118, 2130969130, 2130969131, 2130969138,
        2130969139, 2130969143};
    ATTRS_73 = new int[]{16843237, 2130968738, 2130968751, 2130968753, 2130968754, 2130968755, 2130969420, 2130969455,
        2130969458, 2130969495, 2130969501, 2130969502};
    // ATTRS_74 and ATTRS_76 are built from equal literals yet are two objects: Arrays.equals on
    // them is true while == is false.
    ATTRS_74 = new int[]{2130968726, 2130969698};
    ATTRS_75 = new int[]{2130968916, 2130968918, 2130968919, 2130968921};
    // Same two ids as ATTRS_74, kept as a separate array with its own INDEX constants.
    ATTRS_76 = new int[]{2130968726, 2130969698};
    // The pair 2130969455, 2130969458 is the whole of ATTRS_77 and recurs inside ATTRS_23, 26, 46,
    // 69, 73, 94, 108 and 123, always adjacent and in this order.
    ATTRS_77 = new int[]{2130969455, 2130969458};
    ATTRS_78 = new int[]{16843958, 16844159, 2130969236};
    ATTRS_79 = new int[]{16842804, 16844159, 2130969236};
    ATTRS_80 = new int[]{2130968785, 2130969146};
    ATTRS_81 = new int[]{2130969343, 2130969511, 2130969630};
    ATTRS_82 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    ATTRS_83 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
        16843235, 16843236, 16843237, 16843375, 2130968589, 2130968609, 2130968611, 2130968625, 2130968854,
        2130969088, 2130969089, 2130969352, 2130969462, 2130969650};
    ATTRS_84 = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969400, 2130969504};
    ATTRS_85 = new int[]{2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318};
    ATTRS_86 = new int[]{2130968628, 2130968926, 2130969333, 2130969335, 2130969378, 2130969665};
    ATTRS_87 = new int[]{2130969354, 2130969357};
    ATTRS_88 = new int[]{2130968631, 2130968890, 2130969158, 2130969319, 2130969334, 2130969466};
    ATTRS_89 = new int[]{2130968905, 2130969159};
    ATTRS_90 = new int[]{2130969554, 2130969555, 2130969556};
    ATTRS_91 = new int[]{16843093, 16843097, 16843173, 2130969258, 2130969455};
    ATTRS_92 = new int[]{2130968653, 2130968946, 2130969116, 2130969117, 2130969122, 2130969123, 2130969127, 2130969128,
        2130969129, 2130969141, 2130969142, 2130969143, 2130969151, 2130969306};
    ATTRS_93 = new int[]{2130969060, 2130969125, 2130969307};
    ATTRS_94 = new int[]{16842931, 16842964, 16842973, 16843039, 2130968680, 2130968918, 2130968919, 2130968937,
        2130968946, 2130969060, 2130969117, 2130969119, 2130969121, 2130969122, 2130969123, 2130969124,
        2130969130, 2130969131, 2130969132, 2130969133, 2130969134, 2130969135, 2130969136, 2130969140,
        2130969143, 2130969144, 2130969306, 2130969455, 2130969458, 2130969505, 2130969506, 2130969507,
        2130969508, 2130969651};
    ATTRS_95 = new int[]{2130968782, 2130969553};
    ATTRS_96 = new int[]{2130968923, 2130968924, 2130968925, 2130969235, 2130969296, 2130969303, 2130969339, 2130969347,
        2130969358, 2130969652, 2130969653, 2130969654};
    ATTRS_97 = new int[]{16843126, 16843465, 2130969359};
    ATTRS_98 = new int[]{2130969492};
    ATTRS_99 = new int[]{16842972, 16843551, 2130969198, 2130969334, 2130969705};
    // Single id 2130969287, the same one ATTRS_30 holds at position 1; only ATTRS_100_INDEX_0 is
    // valid here.
    ATTRS_100 = new int[]{2130969287};
    ATTRS_101 = new int[]{2130969310, 2130969700};
    ATTRS_102 = new int[]{2130969361, 2130969367};
    ATTRS_103 = new int[]{16842948, 16842987, 16842993, 2130969004, 2130969005, 2130969006, 2130969007, 2130969008,
        2130969160, 2130969419, 2130969479, 2130969485};
    ATTRS_104 = new int[]{2130969112};
    ATTRS_105 = new int[]{2130968672};
    ATTRS_106 = new int[]{16842970, 16843039, 16843296, 16843364, 2130968787, 2130968847, 2130968906, 2130969057,
        2130969090, 2130969157, 2130969405, 2130969406, 2130969446, 2130969447, 2130969509, 2130969518,
        2130969706};
    ATTRS_107 = new int[]{2130968872, 2130968873, 2130968874, 2130968875, 2130968876, 2130968878, 2130968879, 2130968880,
        2130968881, 2130968882};
    ATTRS_108 = new int[]{2130968861, 2130968862, 2130968863, 2130968864, 2130968865, 2130968866, 2130968867, 2130969455,
        2130969458, 2130969501, 2130969502};
    // Only position 8 has a name; the other 21 slots, from 16842766 at 0 to 2130969660 at 21, are
    // reached by bare index.
    ATTRS_109 = new int[]{16842766, 16842788, 16843078, 16843486, 16843487, 2130969058, 2130969059, 2130969149, 2130969150,
        2130969612, 2130969613, 2130969614, 2130969615, 2130969616, 2130969620, 2130969621, 2130969622,
        2130969626, 2130969656, 2130969657, 2130969658, 2130969660};
    ATTRS_110 = new int[]{2130969475, 2130969476, 2130969477};
    ATTRS_111 = new int[]{16843039, 2130968610, 2130968629, 2130968650, 2130968653, 2130968654, 2130968946, 2130969297};
    ATTRS_112 = new int[]{16842930, 16843126, 16843131, 16843362, 2130969395};
    ATTRS_113 = new int[]{16842960, 2130968852};
    // Same six ids in the same order as ATTRS_8, but a separate array, and neither has INDEX
    // constants.
    ATTRS_114 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    ATTRS_115 = new int[]{16843161};
    ATTRS_116 = new int[]{2130968907};
    ATTRS_117 = new int[]{16843044, 16843045, 16843074, 2130969467, 2130969483, 2130969521, 2130969522, 2130969524,
        2130969617, 2130969618, 2130969619, 2130969655, 2130969662, 2130969663};
    ATTRS_118 = new int[]{2130969698};
    ATTRS_119 = new int[]{16842754, 16842994, 16843087};
    ATTRS_120 = new int[]{2130969525, 2130969526, 2130969527, 2130969528, 2130969529, 2130969530, 2130969531, 2130969532,
        2130969533, 2130969534, 2130969535, 2130969536, 2130969537, 2130969538, 2130969539, 2130969540,
        2130969541, 2130969542, 2130969543, 2130969544, 2130969545, 2130969546, 2130969548, 2130969550,
        2130969551, 2130969552};
    // Index 10 is 16843692 and 11 is 16844165, the last two smaller ids; 12 starts the larger ones
    // at 2130969041.
    ATTRS_121 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
        16843108, 16843692, 16844165, 2130969041, 2130969050, 2130969557, 2130969606};
    ATTRS_122 = new int[]{2130969601};
    // Five smaller ids at 0 to 4, then 60 larger ones; the ascending order places the unnamed pair
    // at 55 and 56, between 2130969399 at 54 and 2130969487 at 57.
    ATTRS_123 = new int[]{16842766, 16842906, 16843039, 16843071, 16843088, 2130968684, 2130968685, 2130968686, 2130968687,
        2130968688, 2130968689, 2130968690, 2130968691, 2130968692, 2130968693, 2130968694, 2130968883,
        2130968884, 2130968885, 2130968886, 2130968887, 2130968888, 2130968952, 2130968953, 2130968954,
        2130968955, 2130968956, 2130968957, 2130968961, 2130968962, 2130968963, 2130968964, 2130968965,
        2130968966, 2130968967, 2130968981, 2130969062, 2130969063, 2130969064, 2130969065, 2130969070,
        2130969071, 2130969072, 2130969073, 2130969373, 2130969374, 2130969375, 2130969376, 2130969377,
        2130969389, 2130969390, 2130969391, 2130969397, 2130969398, 2130969399, 2130969455, 2130969458,
        2130969487, 2130969488, 2130969489, 2130969490, 2130969491, 2130969515, 2130969516, 2130969517};
    ATTRS_124 = new int[]{16842804, 2130968958, 2130968959};
    ATTRS_125 = new int[]{16842927, 16843072, 2130968720, 2130968795, 2130968796, 2130968855, 2130968856, 2130968857,
        2130968858, 2130968859, 2130968860, 2130969255, 2130969256, 2130969298, 2130969306, 2130969341,
        2130969342, 2130969395, 2130969510, 2130969512, 2130969513, 2130969629, 2130969633, 2130969634,
        2130969635, 2130969636, 2130969637, 2130969638, 2130969640, 2130969641};
    // ATTRS_126 position 7 holds 2130968653, its only larger id; positions 0 to 6 are the smaller
    // ones.
    ATTRS_126 = new int[]{16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968653};
    ATTRS_127 = new int[]{16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
        16843770, 16843840};
    ATTRS_128 = new int[]{16842960, 2130968643, 2130968849, 2130968850, 2130968941, 2130969159, 2130969331, 2130969378,
        2130969486, 2130969664, 2130969666};
    ATTRS_129 = new int[]{2130968852, 2130969415, 2130969416, 2130969417, 2130969418};
    ATTRS_130 = new int[]{16842752, 16842970, 2130969363, 2130969366, 2130969609};
    ATTRS_131 = new int[]{16842964, 2130968653, 2130968654};
    ATTRS_132 = new int[]{16842948};
    // Last array assigned; the static block ends once all 133 fields hold arrays, and only then
    // does class initialization finish.
    ATTRS_133 = new int[]{16842960, 16842994, 16842995};
  }
}
