/*
 * Holds the rows for two picker lists: filter rows that carry a title and an image link, and
 * template rows that carry a drawable resource id and a title. Each static factory builds a new
 * ArrayList on every call, so a caller may change its list without affecting other callers.
 */
package com.quamedex.sdfoejgn.kbdwry.entity;

import java.util.ArrayList;
import java.util.List;

import jzfd.sdfoejgn.kbdwry.R;

public class TabModel {
    public int img;
    public String title;
    public String icon;
    public String title2;


    /**
     * Used for template rows; icon is not set and stays null.
     */
    public TabModel(int img, String title, String title2) {
        this.img = img;
        this.title = title;
        this.title2 = title2;
    }

    /**
     * Used for filter rows; img stays 0 and title2 stays null.
     */
    public TabModel(String title, String icon) {
        this.title = title;
        this.icon = icon;
    }

    /**
     * The order here matters: HomeFrament maps list positions 0 to 6 onto one filter type each, so
     * inserting or moving an entry shifts the filter behind every later title.
     */
    public static List<TabModel> getData() {
        List<TabModel> list = new ArrayList<>();
        list.add(new TabModel("樱花滤镜", "https://pic.3gbizhi.com/2020/1106/20201106022956160.jpg"));
        list.add(new TabModel("冰冷滤镜", "https://pic.3gbizhi.com/2019/1219/20191219115953703.jpg"));
        list.add(new TabModel("美白滤镜", "https://pic.3gbizhi.com/2022/0914/20220914125653660.jpg"));
        list.add(new TabModel("复古滤镜", "https://img.syt5.com/2021/0730/20210730052650175.jpg.1080.1920.jpg"));
        list.add(new TabModel("温柔滤镜", "https://pic.3gbizhi.com/2020/0929/20200929095012416.jpg"));
        list.add(new TabModel("浪漫滤镜", "https://pic.3gbizhi.com/2016/1116/20161116063347230.jpg"));
        list.add(new TabModel("蜡笔滤镜", "https://pic.3gbizhi.com/2019/1014/20191014050849287.jpeg"));
        return list;
    }

    public static List<TabModel> getData2() {
        List<TabModel> list = new ArrayList<>();
        list.add(new TabModel(R.mipmap.icon01, "模板一", ""));
        list.add(new TabModel(R.mipmap.icon02, "模板二", ""));
        list.add(new TabModel(R.mipmap.icon03, "模板三", ""));
        list.add(new TabModel(R.mipmap.icon04, "模板四", ""));
        list.add(new TabModel(R.mipmap.icon05, "模板五", ""));
        list.add(new TabModel(R.mipmap.icon06, "模板六", ""));
        list.add(new TabModel(R.mipmap.icon07, "模板七", ""));
        list.add(new TabModel(R.mipmap.icon08, "模板八", ""));
        return list;
    }
}
