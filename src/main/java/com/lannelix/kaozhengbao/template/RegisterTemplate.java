/*
 * Fixes the registration order: register runs invokeApi only when verifyPwd returns true, and
 * subclasses supply both steps and the two password strings.
 */
package com.lannelix.kaozhengbao.template;

public abstract class RegisterTemplate {
    public final void register(){
        if(verifyPwd()){
            invokeApi();
        }
    }

    protected abstract boolean verifyPwd();

    protected abstract void invokeApi();

    protected abstract String getPwd1();

    protected abstract String getPwd2();
}
