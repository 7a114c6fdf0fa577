package com.Brirovo.DaMiYinApp.module.base;

/**
 * MVP中的M接口，每个业务的IModel继承它，{@link BaseWebService}实现它
 */
public interface IMvpModel {
}
