package com.evlaria.wearables.watchfaces.util;

import com.solrerio.common.styleable.StyleData;
import com.google.a.a.a_2;

public class MSStyleData extends StyleData
{
    //=============================================================================================
    // Members
    //=============================================================================================

    @a_2
    public String handStyle;
    @a_2
    public String trackStyle;

    @a_2
    public String timeColor;
    @a_2
    public String subeyeColor;
    @a_2
    public String subeye2Color;

    @a_2
    public String infoColor;
    @a_2
    public String progressColor;
    @a_2
    public String trackColor;
    @a_2
    public String luminousColor;
}
