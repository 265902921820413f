/*
 * Gives callers one app-wide factory for the user logic, common logic and constant objects, and a
 * concrete subclass supplies the objects themselves. getInstance relies on the application's
 * initSingletonFactory to assign the protected static instance on first use. Callers then reach
 * each shared object through the abstract getters.
 */
package com.lannelix.android.common.singleton;

import com.lannelix.android.common.FCApplication;
import com.lannelix.android.common.constant.FCMiscConst;
import com.lannelix.android.common.constant.FCStatisticConst;
import com.lannelix.android.common.constant.FCUIConst;
import com.lannelix.android.common.constant.FCUrlConst;
import com.lannelix.android.common.logic.FCCommonLogic;
import com.lannelix.android.common.logic.FCUserLogic;

/**
 * 单例工厂.
 * <br>
 *  对于一些全应用单例类可以通过创建此工厂的子类继承相应接口来实现。
 */
public abstract class FCSingletonFactory {
  
  protected static FCSingletonFactory instance;
  
  public static FCSingletonFactory getInstance() {
    if (instance == null) {
      FCApplication.getInstance().initSingletonFactory();
    }
    
    return instance;
  }
  
  public abstract FCUserLogic getUserLogic();
  public abstract FCUrlConst getUrlConst();
  public abstract FCUIConst getUIConst();
  public abstract FCStatisticConst getStatisticConst();
  public abstract FCMiscConst getMiscConst();
  public abstract FCCommonLogic getCommonLogic();
  
}
