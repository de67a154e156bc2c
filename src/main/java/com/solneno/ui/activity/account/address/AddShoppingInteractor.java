/*
 * Wraps the network calls of the address screens: each public method hands its arguments to one
 * ApiRequests call together with getLifecycleOwner2() and an observer that forwards the result or
 * the error to a listener supplied by the caller. On most error paths the server message is shown
 * as a short toast before the listener is told; loadAddressDetail is the exception and shows none.
 * Two fields hold the subscription of the latest autofill and German zip lookups, so a newer
 * lookup can cancel one still running. The nested interfaces are the callback contracts.
 * verifyAddress alone reads the response code itself and runs session or account-state side
 * effects for certain codes.
 */
package com.solneno.ui.activity.account.address;

import android.text.TextUtils;

import com.solneno.base.BaseModel;
import com.solneno.network.ApiRequests;
import com.solneno.network.result.CiderObserver;
import com.solneno.network.result.ResultSubscriber;
import com.solneno.network.result.ResultEntityImpl;
import com.solneno.network.result.ResultException;
import com.solneno.ui.bean.AddAddressResult;
import com.solneno.ui.bean.AddressAutofillBean;
import com.solneno.ui.bean.AddressBean;
import com.solneno.ui.bean.AddressComponents;
import com.solneno.ui.bean.PreOrderCountryListBean;
import com.solneno.ui.bean.VerifyAddressResult;
import com.solneno.ui.bean.kt.AddressChangeCountryBean;
import com.solneno.ui.bean.kt.GermanyZipCoidAutoFill;
import com.solneno.ui.bean.kt.UpdateOrderAddressResultBean;

import app.util.SafeValues;

import io.reactivex.rxjava3.disposables.Disposable;

import store.LocalDataStore;

import app.util2.SessionManager;
import app.util2.ToastUtils;

/**
 * Apart from the two disposables the class keeps no state, and every result reaches the caller
 * asynchronously through the listener passed with each call.
 */
public class AddShoppingInteractor extends BaseModel {

    /**
     * Set in onSubscribe and cleared when a tracked autofill request completes or fails, so a
     * non-null value means that request may still be running; only the branch of autofillAddress
     * where address1 and address3 are both empty sets it.
     */
    public Disposable autofillDisposable;//地址自动填充
    /**
     * Follows the same pattern for the zip lookup: each loadGermanyZipCode call disposes the
     * previous request before starting a new one.
     */
    public Disposable germanyZipDisposable;//德国邮编自动填充

    /**
     * countryId and bean are not sent with the request; the observer captures them and hands them
     * back unchanged with the result in onAddAddressSuccess.
     */
    public void addAddress(String firstName, String lastName, String country, String add1, String add2,
                           String add3, String additionalAddress, String name, String phoneFlag, String phone,
                           String email, String zip, String city, String province, String coId, String pdFlag,
                           String region1, int isDefault, String isAddUp, String zipId, int countryId,
                           AddressChangeCountryBean bean, AddressActionListener listener) {
        ApiRequests.saveAddress(firstName, lastName, country, add1, add2, add3, additionalAddress,
                name, phoneFlag, phone, email, zip, city, province, coId, pdFlag, region1,
                isDefault, isAddUp, zipId, getLifecycleOwner2(), new CiderObserver<AddAddressResult>() {
                    @Override
                    public void onNext(AddAddressResult preOrderAddAddressResultBean) {
                        listener.onAddAddressSuccess(preOrderAddAddressResultBean, countryId, bean);
                    }

                    @Override
                    public void onCustomError(ResultException e) {
                        // The server message is toasted here, and the listener then receives the
                        // same exception.
                        ToastUtils.showShortToast(e.getMsg());
                        listener.onAddAddressError(e);
                    }
                });
    }

    /**
     * Failure shows no toast here, unlike the other calls; the listener alone decides how to
     * react.
     */
    public void loadAddressDetail(String addressType, String addressId, AddressActionListener listener) {
        ApiRequests.getAddAddressDefaultValue(addressType, addressId, getLifecycleOwner2(), new CiderObserver<AddressBean>() {
            @Override
            public void onNext(AddressBean addressDetailBean) {
                listener.onAddressDetailLoaded(addressDetailBean);
            }

            @Override
            public void onCustomError(ResultException e) {
                listener.onAddressDetailError(e);
            }

        });

    }

    public void autofillAddress(String pageType, String firstName, String lastName, String email,
                                String address1, String address2, String address3, AddressActionListener listener) {
        // When address1 and address3 are both empty, the previous tracked request is cancelled
        // first and the new one is tracked. Otherwise the request runs untracked and leaves
        // autofillDisposable as it was, so a later empty-address call cannot cancel it.
        if (TextUtils.isEmpty(address1) && TextUtils.isEmpty(address3)) {
            if (autofillDisposable != null) {
                // Disposing stops the earlier request from delivering a late reply to the listener
                // after the newer one has started.
                autofillDisposable.dispose();
            }
            ApiRequests.getAddressAutofill(pageType, firstName, lastName, email, address1,
                    address2, address3, getLifecycleOwner2(), new CiderObserver<AddressAutofillBean>() {
                        @Override
                        public void onComplete() {
                            // Cleared after a normal finish, so the next call does not dispose a
                            // request that has already ended.
                            autofillDisposable = null;
                        }

                        @Override
                        public void onSubscribe(Disposable disposable) {
                            // onSubscribe runs before any result arrives, so the field is set
                            // before onNext or an error can clear it.
                            autofillDisposable = disposable;
                        }

                        @Override
                        public void onNext(AddressAutofillBean addressAutofillResult) {
                            listener.onAutofillLoaded(addressAutofillResult);
                        }

                        @Override
                        public void onCustomError(ResultException e) {
                            ToastUtils.showShortToast(e.getMsg());
                            listener.onAutofillError(e);
                            // Cleared on error as well, because under the RxJava contract
                            // onComplete is not called after an error.
                            autofillDisposable = null;
                        }
                    });
        } else {
            // No onSubscribe override here, so this request's disposable is never stored.
            ApiRequests.getAddressAutofill(pageType, firstName, lastName, email, address1,
                    address2, address3, getLifecycleOwner2(), new CiderObserver<AddressAutofillBean>() {
                        @Override
                        public void onNext(AddressAutofillBean addressAutofillResult) {
                            listener.onAutofillLoaded(addressAutofillResult);
                        }

                        @Override
                        public void onCustomError(ResultException e) {
                            ToastUtils.showShortToast(e.getMsg());
                            listener.onAutofillError(e);
                        }
                    });
        }
    }

    public void loadAddressComponents(String shippingAddr1, String shippingAddr3, String countryCode, String random, AddressActionListener listener) {
        ApiRequests.fetchAddressComponents(shippingAddr1, shippingAddr3, countryCode, random, getLifecycleOwner2(), new CiderObserver<AddressComponents>() {
            @Override
            public void onNext(AddressComponents addressComponents) {
                listener.onAddressComponentsLoaded(addressComponents);
            }

            @Override
            public void onCustomError(ResultException e) {
                ToastUtils.showShortToast(e.getMsg());
                listener.onAddressComponentsError(e);
            }
        });
    }

    public void loadGermanyZipCode(String countryCode, String zip, String zipId, AddressActionListener listener) {
        // Any still-running zip lookup is cancelled, so the listener only hears from the latest
        // search.
        if (germanyZipDisposable != null) {
            germanyZipDisposable.dispose();
        }
        ApiRequests.searchZipCode(countryCode, zip, zipId, getLifecycleOwner2(), new CiderObserver<GermanyZipCoidAutoFill>() {
            @Override
            public void onComplete() {
                germanyZipDisposable = null;
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                germanyZipDisposable = disposable;
            }

            @Override
            public void onNext(GermanyZipCoidAutoFill germanyZipCoidAutoFill) {
                listener.onGermanyZipLoaded(germanyZipCoidAutoFill);
            }

            @Override
            public void onCustomError(ResultException e) {
                ToastUtils.showShortToast(e.getMsg());
                listener.onGermanyZipError(e);
                // Cleared on error because onComplete does not follow an error.
                germanyZipDisposable = null;
            }
        });
    }

    /**
     * One endpoint serves three lists. type picks the callback: 1 calls onCountriesLoaded, 2 calls
     * onSelectableAddressesLoaded, 3 calls onAddressListLoaded. needRefresh is not sent and is
     * only passed back to the listener. For example, type 2 with countryId 5 sends 5 and the reply
     * goes to onSelectableAddressesLoaded.
     */
    public void loadPreOrderCountries(PreOrderCountryListener listener, int countryId, int type, boolean needRefresh, boolean preloadOnly) {
        ApiRequests.getRegionAddresses(type, countryId, preloadOnly, getLifecycleOwner2(), new CiderObserver<PreOrderCountryListBean>() {
            @Override
            public void onCustomError(ResultException e) {
                ToastUtils.showShortToast(e.getMsg());
                listener.onPreOrderCountriesError(e);
            }

            @Override
            public void onNext(PreOrderCountryListBean response) {
                // Any type other than 1, 2 or 3 gets no success callback at all, while errors are
                // reported for every type.
                if (type == 1) {
                    listener.onCountriesLoaded(response, needRefresh);
                } else if (type == 2) {
                    listener.onSelectableAddressesLoaded(response, needRefresh);
                } else if (type == 3) {
                    listener.onAddressListLoaded(response, needRefresh);
                }
            }
        });
    }

    public void saveAddress(String oldAddressId, int addressType, String country, String add1, String add2, String add3, String additionalAddress, String firstName, String lastName, String name, String phone,
                            String email, String zip, String city, String province, String coId, String immediately, String zipId, String isDefault, String addId, String addUp, String addressTag,
                            int defaultType, int countryId, AddressChangeCountryBean bean, AddressActionListener listener) {
        // addressType 0 picks updateAddress; any other value picks updateBillingAddress. The two
        // requests take different fields: updateAddress ignores oldAddressId and immediately, and
        // updateBillingAddress ignores add3 and isDefault.
        if(addressType == 0) {
            ApiRequests.updateAddress(country, add1, add2, add3, additionalAddress, firstName, name, phone,
                    email, zip, city, province, coId, zipId, isDefault, addId, addUp, addressTag, defaultType, lastName,
                    getLifecycleOwner2(), new CiderObserver<AddressBean>() {
                        @Override
                        public void onNext(AddressBean addressDetailBean) {
                            listener.onAddressSaved(addressDetailBean, countryId, bean);
                        }

                        @Override
                        public void onCustomError(ResultException e) {
                            ToastUtils.showShortToast(e.getMsg());
                            listener.onAddressSaveError(e);
                        }
                    });
        }else{
            // defaultType is sent as its decimal string here, for example 1 becomes "1", while
            // updateAddress receives the int.
            ApiRequests.updateBillingAddress(addUp,oldAddressId,country,add1,add2,
                    additionalAddress,firstName,lastName,name,phone,email,zip,city,province,
                    coId,immediately,zipId,addId,addressTag,String.valueOf(defaultType),
                    getLifecycleOwner2(), new CiderObserver<AddressBean>() {
                @Override
                public void onNext(AddressBean preOrderAddAddressResultBean) {
                    // Both branches report success the same way and hand back countryId and bean
                    // untouched.
                    listener.onAddressSaved(preOrderAddAddressResultBean, countryId, bean);
                }
                @Override
                public void onCustomError(ResultException e) {
                    ToastUtils.showShortToast(e.getMsg());
                    listener.onAddressSaveError(e);
                }
            });
        }
    }


    public void updateOrderAddress(String orderNo, String country, String firstName, String lastName, String address1,
                                   String phone, String email,String immediately, String addUp, String city, String province,String address2,
                                   String address3, String addressTag, String zip, String zipId, UpdateOrderAddressListener listener) {
        // Uses ResultSubscriber rather than CiderObserver, but still toasts the message before
        // notifying the listener.
        ApiRequests.updateOrderAddress(orderNo, country, firstName, lastName, address1, phone, email,
                immediately, addUp, city, province, address2, address3, addressTag, zip, zipId, getLifecycleOwner2(), new ResultSubscriber<UpdateOrderAddressResultBean>() {

                    @Override
                    public void onNext(UpdateOrderAddressResultBean updateOrderAddressResultBean) {
                        listener.onUpdateOrderSuccess(updateOrderAddressResultBean);
                    }

                    @Override
                    public void onCustomError(ResultException e) {
                        ToastUtils.showShortToast(e.getMsg());
                        listener.onUpdateOrderError(e);
                    }
                });
    }

    public void verifyAddress(String oldAddressId, String country, String firstName, String lastName, String address1, String assist, String phone, String province, String city, VerifyAddressListener listener) {
        // Observes the whole ResultEntityImpl wrapper, not just its data, so the response code can
        // be checked here.
        ApiRequests.verifyAddress(oldAddressId, country, firstName, lastName, address1, assist, phone, province, city, getLifecycleOwner2(), new CiderObserver<ResultEntityImpl<VerifyAddressResult>>() {
            @Override
            public void onNext(ResultEntityImpl<VerifyAddressResult> verifyAddressResultBean) {
                long code = SafeValues.longOrZero(verifyAddressResultBean.code);
                // Four groups of codes each run a side effect (clearSession, resetAndRestart,
                // markBlocked or markRestricted) and then report failure with a ResultException
                // built from the code and message with a null first argument. The order of the
                // checks does not matter because the code sets do not overlap.
                if (code == 10002L) {
                    SessionManager.clearSession();
                    listener.onVerifyFailed(new ResultException(null, code, verifyAddressResultBean.msg));
                } else if (code == 10001L) {
                    SessionManager.resetAndRestart();
                    listener.onVerifyFailed(new ResultException(null, code, verifyAddressResultBean.msg));
                }else if(code == 115111L || code == 1080201110L){
                    LocalDataStore.getInstance().markBlocked();
                    listener.onVerifyFailed(new ResultException(null, code, verifyAddressResultBean.msg));
                }else if(code == 115112L || code == 1080202101L) {
                    LocalDataStore.getInstance().markRestricted();
                    listener.onVerifyFailed(new ResultException(null, code, verifyAddressResultBean.msg));
                }else{
                    // Every other code, whatever its value, goes to onVerifyResult with the data,
                    // so the listener must read resultCode to tell outcomes apart.
                    listener.onVerifyResult(code, verifyAddressResultBean.data);
                }
            }

            @Override
            public void onCustomError(ResultException e) {
                ToastUtils.showShortToast(e.getMsg());
                listener.onVerifyFailed(e);
            }
        });
    }


    /**
     * The four callbacks of loadPreOrderCountries; which success method fires depends on the type
     * argument.
     */
    public interface PreOrderCountryListener {

        void onPreOrderCountriesError(ResultException e);

        void onSelectableAddressesLoaded(PreOrderCountryListBean response, boolean needRefresh);

        void onAddressListLoaded(PreOrderCountryListBean response, boolean needRefresh);

        void onCountriesLoaded(PreOrderCountryListBean response, boolean needRefresh);

    }

    /**
     * Callbacks for add, detail, autofill, save, component and zip requests. Success methods
     * receive the parsed body, and error methods receive the exception after any toast.
     */
    public interface AddressActionListener {

        void onAddAddressSuccess(AddAddressResult bean, int countryId, AddressChangeCountryBean data);

        void onAddAddressError(ResultException e);

        void onAddressDetailLoaded(AddressBean response);

        void onAddressDetailError(ResultException e);

        void onAutofillError(ResultException e);

        void onAutofillLoaded(AddressAutofillBean response);

        void onAddressSaved(AddressBean response, int countryId, AddressChangeCountryBean data);

        void onAddressSaveError(ResultException e);

        void onAddressComponentsLoaded(AddressComponents response);

        void onAddressComponentsError(ResultException e);

        void onGermanyZipError(ResultException e);

        void onGermanyZipLoaded(GermanyZipCoidAutoFill response);

    }

    /**
     * onVerifyFailed covers both transport errors and the special response codes, while
     * onVerifyResult receives all remaining codes.
     */
    public interface VerifyAddressListener {

        void onVerifyFailed(ResultException e);

        void onVerifyResult(long resultCode, VerifyAddressResult bean);

    }

    /**
     * Callbacks of updateOrderAddress.
     */
    public interface UpdateOrderAddressListener {
        void onUpdateOrderError(ResultException e);

        void onUpdateOrderSuccess(UpdateOrderAddressResultBean updateOrderAddressResultBean);

    }

}
