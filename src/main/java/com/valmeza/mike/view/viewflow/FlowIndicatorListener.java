/*
 * Indicator contract: switch callbacks plus scroll offsets and the attached ViewFlow.
 */
package com.valmeza.mike.view.viewflow;

public interface FlowIndicatorListener extends ViewFlow.ViewSwitchListener {

    void onScrolled(int h, int v, int oldh, int oldv);
    void setViewFlow(ViewFlow view);
}
