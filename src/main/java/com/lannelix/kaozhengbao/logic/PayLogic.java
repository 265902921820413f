/*
 * Records paper purchases for the logged-in user in the purchase table. isPaperLocked decides from
 * app configuration, login state and those records whether a paper is locked.
 */
package com.lannelix.kaozhengbao.logic;

import com.lannelix.kaozhengbao.AppConfig;

public class PayLogic extends BaseLogic {
    private static PayLogic instance;

    private PayLogic() {
    }

    public static PayLogic getInstace() {
        if (null == instance) {
            instance = new PayLogic();
        }
        return instance;
    }

    public void addPurchase(int paperId) {
        getDbStore().getUserPurchaseTable().addPurChase(getCurrentLoginUserId(), paperId);
    }

    /**
     * A null array adds nothing, and each id is inserted through its own call.
     */
    public void addPurchases(int[] paperIds){
        if(paperIds != null){
            for(int i=0;i<paperIds.length;i++){
                addPurchase(paperIds[i]);
            }
        }
    }

    /**
     * Checks run in order. When AppConfig.isNotOnline() is true, nothing is locked. Otherwise,
     * with no logged-in user (id 0 or below) every paper is locked. A logged-in user finds a paper
     * locked only when the purchase lookup returns 0.
     */
    public boolean isPaperLocked(int paperId){
        if(AppConfig.getInstace().isNotOnline()){
            return false;
        }
        if(getCurrentLoginUserId() <= 0){
            return true;
        }
        int result = getDbStore().getUserPurchaseTable().getPurChase(getCurrentLoginUserId(), paperId);
        if(result == 0){
            return true;
        }
        return false;
    }
}
