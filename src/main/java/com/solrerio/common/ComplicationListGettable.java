package com.solrerio.common;

import com.solrerio.common.complication.ComplicationList;

/**
 * Hands a watch face the complication list of the engine that drives it.
 */
public interface ComplicationListGettable {
    ComplicationList getComplicationList();
}
