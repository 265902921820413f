/*
 * Supplies this app's objects to the shared singleton factory base. Only getUIConst returns an
 * object, taken from UIConst.getInstace; the statistic, user logic, misc, URL and common logic
 * getters all return null, so callers of this factory receive null for each of those.
 */
package com.lannelix.kaozhengbao;

import com.lannelix.android.common.constant.FCMiscConst;
import com.lannelix.android.common.constant.FCStatisticConst;
import com.lannelix.android.common.constant.FCUIConst;
import com.lannelix.android.common.constant.FCUrlConst;
import com.lannelix.android.common.logic.FCCommonLogic;
import com.lannelix.android.common.logic.FCUserLogic;
import com.lannelix.android.common.singleton.FCSingletonFactory;
import com.lannelix.kaozhengbao.constants.UIConst;

public class SingletonFactory extends FCSingletonFactory {
    @Override
    public FCStatisticConst getStatisticConst() {
        return null;
    }

    @Override
    public FCUserLogic getUserLogic() {
        return null;
    }

    @Override
    public FCMiscConst getMiscConst() {
        return null;
    }

    @Override
    public FCUrlConst getUrlConst() {
        return null;
    }

    @Override
    public FCUIConst getUIConst() {
        return UIConst.getInstace();
    }

    @Override
    public FCCommonLogic getCommonLogic() {
        return null;
    }
}
