/*
 * Holds a watch face's chosen styles and colors as plain strings on top of StyleData. The @Expose
 * marks let Gson include these fields when Gson is set to serialize only exposed fields.
 */
package com.evlaria.wearables.watchfaces.util;

import com.solrerio.common.styleable.StyleData;
import com.google.gson.annotations.Expose;

public class MSStyleData extends StyleData
{
    //=============================================================================================
    // Members
    //=============================================================================================

    @Expose
    public String handStyle;
    @Expose
    public String trackStyle;

    @Expose
    public String timeColor;
    @Expose
    public String subeyeColor;
    @Expose
    public String subeye2Color;

    @Expose
    public String infoColor;
    @Expose
    public String progressColor;
    @Expose
    public String trackColor;
    @Expose
    public String luminousColor;
}
