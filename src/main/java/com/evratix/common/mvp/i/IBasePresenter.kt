/*
 * A marker interface with no members, used as the bound for TSFragment's presenter.
 */
package com.evratix.common.mvp.i

interface IBasePresenter
