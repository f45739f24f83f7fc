package com.pi.small.goal.utils;

import com.pi.small.goal.module.Res_Friend;

import java.util.Comparator;

/**
 * 根据拼音来排列ListView里面的数据类
 */
public class PinyinComparator implements Comparator<Res_Friend> {

    /**
     * "@" sorts before everything and "#" after everything; two equal letters are equal. Other
     * letters use String order. getFirstLetter must not return null for either argument.
     */
    public int compare(Res_Friend o1, Res_Friend o2) {
        if (o1.getFirstLetter().equals(o2.getFirstLetter())) {
            return 0;
        } else if (o1.getFirstLetter().equals("@")
                || o2.getFirstLetter().equals("#")) {
            return -1;
        } else if (o1.getFirstLetter().equals("#")
                || o2.getFirstLetter().equals("@")) {
            return 1;
        } else {
            return o1.getFirstLetter().compareTo(o2.getFirstLetter());
        }
    }

}
