/*
 * Declares the backend's HTTP endpoints for Retrofit, which turns each method into a POST to the
 * given relative path, resolved against the base URL set in RetrofitClient. Callers pass request
 * fields as a string map that is form-encoded into the body; getBankDetails is the one method that
 * sends no fields. The Gson converter parses each reply into the declared type. Most use a
 * BaseRetroResponse wrapping a list of models, a few use GlobalRetroResponse, and the dashboard
 * reply uses DashboardCount directly. Each method returns an unstarted Call that the caller must
 * execute or enqueue.
 */
package com.tornetix.utils;

import com.tornetix.model.Attachment;
import com.tornetix.model.Bank;
import com.tornetix.model.BannerImages;
import com.tornetix.model.BaseRetroResponse;
import com.tornetix.model.BusinessCenter;
import com.tornetix.model.Category;
import com.tornetix.model.CropSchedule;
import com.tornetix.model.DashboardCount;
import com.tornetix.model.DealerName;
import com.tornetix.model.DealerOutstanding;
import com.tornetix.model.DealerwiseOutstanding;
import com.tornetix.model.EmpOfMonth;
import com.tornetix.model.Expenses;
import com.tornetix.model.FarmerDetails;
import com.tornetix.model.Gallery;
import com.tornetix.model.GlobalRetroResponse;
import com.tornetix.model.OrderComplaints;
import com.tornetix.model.OrderList;
import com.tornetix.model.Product;
import com.tornetix.model.ProductCategory;
import com.tornetix.model.ProductMaster;
import com.tornetix.model.ProductNew;
import com.tornetix.model.RefreshAllowData;
import com.tornetix.model.Scheme;
import com.tornetix.model.TargetAchievement;
import com.tornetix.model.Vehicle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit.create in RetrofitClient implements this interface at runtime, so every annotation must
 * stay valid Retrofit syntax or the method fails when it is first used.
 */
public interface RetrofitAPI {

    @POST("getCropsSchedule")
    @FormUrlEncoded
    Call<BaseRetroResponse<ArrayList<CropSchedule>>> getCropsSchedule(@FieldMap Map<String, String> params);

    /**
     * The path is getFarmerDetails although the method is named getFramerList, and like
     * getExpenses below the reply is a GlobalRetroResponse rather than a BaseRetroResponse.
     */
    @POST("getFarmerDetails")
    @FormUrlEncoded
    Call<GlobalRetroResponse<FarmerDetails>> getFramerList(@FieldMap Map<String, String> params);

    @POST("getExpenses")
    @FormUrlEncoded
    Call<GlobalRetroResponse<Expenses>> getExpenses(@FieldMap Map<String, String> params);

    @POST("placeOrder")
    @FormUrlEncoded
    Call<BaseRetroResponse<String>> placeOrder(@FieldMap Map<String, String> params);

    /**
     * get_dealer_details posts to the path ending in New, while the next method uses the path
     * without it; both parse into the same DealerName list.
     */
    @POST("getTalukaWiseOutletForOrderNew")
    @FormUrlEncoded
    Call<BaseRetroResponse<ArrayList<DealerName>>> get_dealer_details(@FieldMap Map<String, String> params);

    @POST("getTalukaWiseOutletForOrder")
    @FormUrlEncoded
    Call<BaseRetroResponse<ArrayList<DealerName>>> getTalukaWiseOutletForOrder(@FieldMap Map<String, String> params);

    @POST("getVehicleType")
    @FormUrlEncoded
    Call<BaseRetroResponse<ArrayList<Vehicle>>> getVehicleType(@FieldMap Map<String, String> params);

    @POST("getOrderComplaints")
    @FormUrlEncoded
    Call<BaseRetroResponse<ArrayList<OrderComplaints>>> getOrderComplaints(@FieldMap Map<String, String> params);

    @POST("getDealerOutstanding")
    @FormUrlEncoded
    Call<BaseRetroResponse<ArrayList<DealerOutstanding>>> getDealerOutstanding(@FieldMap Map<String, String> params);

    @POST("getDealerwiseOutstanding")
    @FormUrlEncoded
    Call<BaseRetroResponse<ArrayList<DealerwiseOutstanding>>> getDealerwiseOutstanding(@FieldMap Map<String, String> params);

    /**
     * The path is getEmployeeAchievementProductWise, and the payload is a single TargetAchievement
     * rather than a list.
     */
    @POST("getEmployeeAchievementProductWise")
    @FormUrlEncoded
    Call<BaseRetroResponse<TargetAchievement>> getEmployeeAchievement(@FieldMap Map<String, String> params);

    @POST("getOrderList")
    @FormUrlEncoded
    Call<BaseRetroResponse<ArrayList<OrderList>>> getOrderList(@FieldMap Map<String, String> params);

    @POST("getBusinessCenters")
    @FormUrlEncoded
    Call<BaseRetroResponse<ArrayList<BusinessCenter>>> getBusinessCenters(@FieldMap Map<String, String> params);

    /**
     * This method and getProductsForOrder, which posts to getProducts, both parse into
     * ProductCategory lists, while getProductsForStock parses into Category.
     */
    @POST("getCategoriesForOrder")
    @FormUrlEncoded
    Call<BaseRetroResponse<ArrayList<ProductCategory>>> getCategoriesForOrder(@FieldMap Map<String, String> params);

    @POST("getProductsForStock")
    @FormUrlEncoded
    Call<BaseRetroResponse<ArrayList<Category>>> getProductsForStock(@FieldMap Map<String, String> params);

    @POST("getProducts")
    @FormUrlEncoded
    Call<BaseRetroResponse<ArrayList<ProductCategory>>> getProductsForOrder(@FieldMap Map<String, String> params);

    @POST("addStock")
    @FormUrlEncoded
    Call<BaseRetroResponse<String>> addStock(@FieldMap Map<String, String> params);

    /**
     * submitComplaint posts to addComplaintGrievances and gets back a plain string payload.
     */
    @POST("addComplaintGrievances")
    @FormUrlEncoded
    Call<BaseRetroResponse<String>> submitComplaint(@FieldMap Map<String, String> params);

    @POST("getProductDetailRates")
    @FormUrlEncoded
    Call<BaseRetroResponse<ArrayList<ProductMaster>>> getProductDetailRates(@FieldMap Map<String, String> params);

    @POST("getEmpOfMonth")
    @FormUrlEncoded
    Call<BaseRetroResponse<ArrayList<EmpOfMonth>>> getEmpOfMonth(@FieldMap Map<String, String> params);

    /**
     * Declared with the raw BaseRetroResponse type, so the converter is given no payload type.
     */
    @POST("addLocation")
    @FormUrlEncoded
    Call<BaseRetroResponse> addLocation(@FieldMap Map<String, String> params);

    @POST("getTargetAchievementFile")
    @FormUrlEncoded
    Call<BaseRetroResponse<ArrayList<Attachment>>> getTargetAchievementFile(@FieldMap Map<String, String> params);

    @POST("getProductStock")
    @FormUrlEncoded
    Call<BaseRetroResponse<ArrayList<Product>>> getProductStock(@FieldMap Map<String, String> params);

    @POST("getBankDetails")
    Call<BaseRetroResponse<ArrayList<Bank>>> getBankDetails();

    @POST("getProductsById")
    @FormUrlEncoded
    Call<BaseRetroResponse<ArrayList<ProductNew>>> getProductsById(@FieldMap Map<String, String> params);

    /**
     * getRefreshmentData posts to getSoftwareParameterField and declares its payload as List
     * rather than ArrayList.
     */
    @POST("getSoftwareParameterField")
    @FormUrlEncoded
    Call<BaseRetroResponse<List<RefreshAllowData>>> getRefreshmentData(@FieldMap Map<String, String> params);

    @POST("updateNotificationId")
    @FormUrlEncoded
    Call<BaseRetroResponse<String>> updateNotificationId(@FieldMap Map<String, String> params);

    @POST("getSchemes")
    @FormUrlEncoded
    Call<BaseRetroResponse<ArrayList<Scheme>>> getSchemes(@FieldMap Map<String, String> params);

    @POST("getBannerImages")
    @FormUrlEncoded
    Call<BaseRetroResponse<ArrayList<BannerImages>>> getBannerImages(@FieldMap Map<String, String> params);

    /**
     * The reply is parsed straight into DashboardCount with no response wrapper, so that class
     * must match the whole JSON body.
     */
    @POST("getDashboardData")
    @FormUrlEncoded
    Call<DashboardCount> getDashboardData(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getGallery")
    Call<BaseRetroResponse<ArrayList<Gallery>>> getGallery(@FieldMap Map<String, String> map);

}
