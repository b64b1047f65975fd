package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Choosing a unit online, ordering it, offers and their coupons, and my orders (Volley, HttpConfig),
 * over the seed backend/orders.json: each estate's blocks, house types and units (SalesStatus 0 not
 * yet on sale, 1 on sale, 2 reserved by an order, 3 sold), its external sales-control table, the
 * offers (activities) with their sales records, and the offer banners. Orders are kept per user:
 * Type 1 a unit's subscription, 2 an offer's registration, 0 a coupon bought with a registration;
 * OrderStatus 0 unpaid, 1 paid, 2 cancelled. Ordering reserves the unit and cancelling frees it.
 * Payment is the payment stand-in's: nothing here marks an order paid.
 */
public class Orders {

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final String[] STATUS = {"待支付", "已支付", "已取消"};
    private static final String[] SALES_STATUS = {"待开盘", "可售", "已预订", "已售"};

    private static Backend backend;
    private static final Map<Integer, JSONObject> estates = new TreeMap<>();
    private static final Map<Integer, JSONObject> products = new ConcurrentHashMap<>();
    private static final Map<Integer, JSONObject> activities = new TreeMap<>();
    private static JSONArray banners;
    /** Every order, oldest first. */
    public static final List<JSONObject> orders = new CopyOnWriteArrayList<>();
    private static final AtomicInteger nextOrderId = new AtomicInteger(80001);

    public static void register(Backend b) {
        backend = b;
        JSONObject seed = Backend.seed("orders");
        for (Object o : seed.getJSONArray("estates")) {
            JSONObject estate = (JSONObject) o;
            estates.put(estate.getInteger("EstateID"), estate);
            for (Object p : estate.getJSONArray("products")) {
                products.put(((JSONObject) p).getInteger("ProductID"), (JSONObject) p);
            }
        }
        for (Object o : seed.getJSONArray("activities")) {
            activities.put(((JSONObject) o).getInteger("ActivityID"), (JSONObject) o);
        }
        banners = seed.getJSONArray("banners");

        b.route("GET", "/v1/blocks/estate/{id}", call -> {
            JSONObject estate = estates.get(Integer.valueOf(call.path("id")));
            if (estate == null) return Backend.volleyError(1, "楼盘不存在", null);
            return Backend.volley(blockInfo(estate));
        });

        b.route("POST", "/v1/products/search", call -> {
            JSONObject estate = estates.get(call.intParam("estateID", 0));
            if (estate == null) return Backend.volleyError(1, "楼盘不存在", null);
            Map<String, JSONArray> units = new TreeMap<>();
            List<JSONObject> list = new ArrayList<>();
            for (Object o : estate.getJSONArray("products")) {
                if (((JSONObject) o).getIntValue("BlockID") == call.intParam("blockId", 0)) list.add(product(estate, (JSONObject) o));
            }
            list.sort((x, y) -> x.getIntValue("Floor") != y.getIntValue("Floor") ? y.getIntValue("Floor") - x.getIntValue("Floor")
                    : x.getString("RoomNo").compareTo(y.getString("RoomNo")));
            for (JSONObject p : list) units.computeIfAbsent(p.getString("Unit"), u -> new JSONArray()).add(p);
            JSONArray data = new JSONArray();
            units.forEach((unit, unitProducts) -> {
                JSONObject group = new JSONObject(true);
                group.put("Unit", unit);
                group.put("Products", unitProducts);
                data.add(group);
            });
            return Backend.volley(data);
        });

        b.route("GET", "/v1/estates/{id}/type/{type}", call -> {
            JSONObject estate = estates.get(Integer.valueOf(call.path("id")));
            JSONObject type = estate == null ? null : houseType(estate, Integer.parseInt(call.path("type")));
            if (type == null) return Backend.volleyError(1, "户型不存在", null);
            return Backend.volley(type);
        });

        b.route("GET", "/v1/estates/{id}/external/{block}/{unit}", call -> {
            JSONObject estate = estates.get(Integer.valueOf(call.path("id")));
            JSONArray data = new JSONArray();
            for (Object o : estate == null ? new JSONArray() : estate.getJSONArray("external")) {
                JSONObject p = (JSONObject) o;
                if (p.getString("ExternalBlockID").equals(call.path("block")) && p.getString("ExternalUnitID").equals(call.path("unit"))) data.add(p);
            }
            return Backend.volley(data);
        });

        b.route("GET", "/v1/orders/product/promotion/{id}/{type}", call -> {
            JSONObject user = backend.user(call);
            if (user == null) return Backend.volleyError(401, "请先登录", null);
            JSONObject estate = estates.get(Integer.valueOf(call.path("id")));
            if (estate == null) return Backend.volleyError(1, "楼盘不存在", null);
            JSONObject data = new JSONObject(true);
            JSONObject payment = new JSONObject(true);
            payment.put("IsSupportOnlinePayment", estate.getBooleanValue("OnlinePayment"));
            payment.put("IsSupportOfflinePayment", estate.getBooleanValue("OfflinePayment"));
            data.put("PaymentInfo", payment);
            JSONObject estateInfo = new JSONObject(true);
            estateInfo.put("EstateID", estate.get("EstateID"));
            estateInfo.put("SalesOfficeAddress", estate.get("SalesOfficeAddress"));
            data.put("EstateInfo", estateInfo);
            JSONArray running = new JSONArray();
            for (JSONObject activity : activities.values()) {
                if (activity.getIntValue("EstateID") == estate.getIntValue("EstateID") && leftMillis(activity) > 0) running.add(offerItem(activity, null));
            }
            data.put("ActivityList", running);
            // The user's paid coupons of this estate are promotion codes.
            JSONArray codes = new JSONArray();
            for (JSONObject order : ordersOf(user)) {
                if (paidCoupon(user, estate, order.getString("OrderID"))) codes.add(offerItem(activities.get(order.getInteger("ActivityID")), order.getInteger("OrderID")));
            }
            data.put("PromotionList", codes);
            return Backend.volley(data);
        });

        b.route("POST", "/v1/orders/product", Orders::orderProduct);

        b.route("POST", "/v1/orders/search", call -> {
            JSONObject user = backend.user(call);
            if (user == null) return Backend.volleyError(401, "请先登录", null);
            String status = call.param("OrderStatus");
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject order : ordersOf(user)) {
                if (status == null || status.isEmpty() || status.equals(order.getString("OrderStatus"))) found.add(orderInfo(order));
            }
            JSONObject data = new JSONObject(true);
            data.put("itemList", pageOf(found, call.intParam("Page", 1), call.intParam("PageSize", 10), data, "listInfo"));
            return Backend.volley(data);
        });

        b.route("GET", "/v1/orders/{id}/{type}", call -> {
            JSONObject order = order(call, Integer.parseInt(call.path("id")));
            if (order == null || !order.getString("Type").equals(call.path("type"))) return Backend.volleyError(1, "订单不存在", null);
            return Backend.volley(orderDetail(order));
        });

        b.route("POST", "/v1/orders/cancel", call -> {
            synchronized (Orders.class) {
                JSONObject order = order(call, call.intParam("OrderId", 0));
                if (order == null || order.getIntValue("Type") != call.intParam("OrderType", -1)) return Backend.volleyError(1, "订单不存在", null);
                if (order.getIntValue("OrderStatus") != 0) return Backend.volleyError(1, "该订单不能取消", null);
                order.put("OrderStatus", 2);
                JSONObject product = products.get(order.getIntValue("ProductID"));
                if (product != null) product.put("SalesStatus", 1);
                return Backend.volleyError(0, "订单已取消", null);
            }
        });

        b.route("POST", "/v1/activities/banner", call -> {
            JSONArray data = new JSONArray();
            for (Object o : banners) {
                JSONObject banner = ((JSONObject) o).clone();
                banner.put("BannerImageUrl", backend.image(banner.getString("BannerImageUrl")));
                banner.put("TargetURL", backend.url() + banner.getString("TargetURL"));
                data.add(banner);
            }
            return Backend.volley(data);
        });

        b.route("POST", "/v1/activities/search", call -> {
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject activity : activities.values()) found.add(activityModel(activity));
            found.sort((x, y) -> Long.compare(y.getLongValue("leftMilliSeconds"), x.getLongValue("leftMilliSeconds")));
            JSONObject data = new JSONObject(true);
            data.put("itemList", pageOf(found, call.intParam("Page", 1), 10, data, "listInfo"));
            return Backend.volley(data);
        });

        b.route("GET", "/v1/activities/{id}", call -> {
            JSONObject activity = activities.get(Integer.valueOf(call.path("id")));
            if (activity == null) return Backend.volleyError(1, "活动不存在", null);
            JSONObject estate = estates.get(activity.getInteger("EstateID"));
            JSONObject data = new JSONObject(true);
            JSONObject detail = activityModel(activity);
            detail.put("title", activity.get("Title"));
            detail.put("MobilePageUrl", backend.url() + "/h5/activities/" + activity.get("ActivityID"));
            for (String key : new String[]{"StartDate", "EndDate", "PromotionDescription", "ScopeOfApplication", "ExpirationDate",
                    "UsageDescription", "ServiceCommitment"}) {
                detail.put(key, activity.get(key));
            }
            data.put("Activity", detail);
            JSONObject estateModel = new JSONObject(true);
            estateModel.put("estateID", estate.get("EstateID"));
            estateModel.put("estateName", estate.get("EstateName"));
            estateModel.put("propertyTypeID", estate.get("PropertyTypeID"));
            estateModel.put("coverImageName", backend.image("estate" + estate.get("EstateID")));
            String[] area = estate.getString("EstateArea").split(" ");
            estateModel.put("firstAreaName", area[0]);
            estateModel.put("secondAreaName", area[1]);
            estateModel.put("priceInfo", priceInfo(estate));
            data.put("estate", estateModel);
            List<JSONObject> records = salesRecords(activity);
            data.put("SalesRecordList", pageOf(records, 1, 5, data, "SalesRecordListInfo"));
            data.put("SalesRecordTotalCount", records.size());
            return Backend.volley(data);
        });

        b.route("GET", "/v1/activities/{id}/sales_record", call -> {
            JSONObject activity = activities.get(Integer.valueOf(call.path("id")));
            if (activity == null) return Backend.volleyError(1, "活动不存在", null);
            JSONObject data = new JSONObject(true);
            data.put("itemList", pageOf(salesRecords(activity), call.intParam("page", 1), Math.max(1, call.intParam("pagesize", 5)), data, "listInfo"));
            return Backend.volley(data);
        });

        b.route("POST", "/v1/orders/coupons/registration", Orders::register);
        b.route("POST", "/v1/orders/coupons", Orders::orderCoupon);
    }

    /** Whether the estate has blocks whose units can be chosen online. */
    static boolean hasUnits(int estateId) {
        JSONObject estate = estates.get(estateId);
        return estate != null && !estate.getJSONArray("blocks").isEmpty();
    }

    /** Whether the estate's units are sold through an external sales-control table. */
    static boolean hasExternalTable(int estateId) {
        JSONObject estate = estates.get(estateId);
        return estate != null && estate.getBooleanValue("HasExternalEstate");
    }

    /** ORDER_APARTMENT: reserves an on-sale unit for the signed-in buyer; the deposit plus a joined offer's amount is due. */
    private static Object orderProduct(Backend.Call call) {
        JSONObject user = backend.user(call);
        if (user == null) return Backend.volleyError(401, "请先登录", null);
        String name = call.param("BuyerName");
        String phone = call.param("Cellphone");
        String idNumber = call.param("IDNumber");
        if (name == null || name.isEmpty() || phone == null || phone.isEmpty() || idNumber == null || idNumber.isEmpty()) {
            return Backend.volleyError(1, "请填写购房人信息", null);
        }
        int paidType = call.intParam("PaidType", 0);
        String activityId = call.param("ActivityID");
        JSONObject activity = activityId == null || activityId.isEmpty() ? null : activities.get(Integer.valueOf(activityId));
        if (activity != null && paidType == 0) return Backend.volleyError(1, "该房源优惠券不支持线下使用", null);
        synchronized (Orders.class) {
            JSONObject product = products.get(call.intParam("ProductID", 0));
            if (product == null || product.getIntValue("SalesStatus") != 1) return Backend.volleyError(1, "该房源已不可预订", null);
            JSONObject estate = estates.get(call.intParam("EstateID", 0));
            if (estate == null || !estate.getJSONArray("products").contains(product)) {
                return Backend.volleyError(1, "楼盘不存在", null);
            }
            if (!estate.getBooleanValue(paidType == 1 ? "OnlinePayment" : "OfflinePayment")) return Backend.volleyError(1, "不支持该支付方式", null);
            if (activity != null && (activity.getIntValue("EstateID") != estate.getIntValue("EstateID") || leftMillis(activity) <= 0)) {
                return Backend.volleyError(1, "该优惠活动不可用", null);
            }
            String code = call.param("PromotionCodeID");
            if (code != null && !code.isEmpty() && !paidCoupon(user, estate, code)) return Backend.volleyError(1, "优惠码无效", null);
            BigDecimal amount = product.getBigDecimal("SubscribePayAmount");
            if (activity != null) amount = amount.add(activity.getBigDecimal("SalesAmount"));
            JSONObject shown = product(estate, product);
            JSONObject order = newOrder(user, 1, estate, shown.getString("ProductName"), amount.doubleValue(), paidType);
            order.put("ProductID", product.get("ProductID"));
            order.put("ActivityID", activity == null ? null : activity.get("ActivityID"));
            order.put("PromotionCodeID", code);
            order.put("BuyerName", name);
            order.put("Cellphone", phone);
            order.put("IDNumber", idNumber);
            order.put("IDImageName", call.param("IDImageName"));
            order.put("ProductTotalAmount", product.get("ListingPrice"));
            order.put("SubscribeTotalAmount", product.get("ListingPrice"));
            product.put("SalesStatus", 2);
            JSONObject data = new JSONObject(true);
            data.put("ProductSubscribeOrderID", order.getString("OrderID"));
            data.put("ProductID", String.valueOf(product.get("ProductID")));
            data.put("EstateID", estate.get("EstateID"));
            data.put("EstateName", estate.get("EstateName"));
            data.put("OrderDescription", order.get("OrderDescription"));
            data.put("OrderAmount", order.get("OrderAmount"));
            data.put("OrderAmountWithCoupons", order.get("OrderAmount"));
            data.put("OrderDate", order.get("OrderDate"));
            data.put("BuyerName", name);
            data.put("Cellphone", phone);
            data.put("Unit", product.get("Unit"));
            data.put("Floor", product.get("Floor"));
            data.put("RoomNo", product.get("RoomNo"));
            return Backend.volley(data);
        }
    }

    /**
     * ORDERS_COUPONS_REGISTRATION: claims a running offer. A number other than the signed-in user's
     * validated one needs the SMS code (module 202) that SMS_CAPTCHA_SEND issued to it.
     */
    private static Object register(Backend.Call call) {
        JSONObject activity = activities.get(call.intParam("ActivityID", 0));
        if (activity == null || activity.getIntValue("EstateID") != call.intParam("EstateID", 0)) return Backend.volleyError(1, "活动不存在", null);
        if (leftMillis(activity) <= 0) return Backend.volleyError(1, "活动已结束", null);
        String phone = call.param("Cellphone");
        String name = call.param("CustomerName");
        if (phone == null || !phone.matches("1\\d{10}") || name == null || name.trim().isEmpty()) return Backend.volleyError(1, "请填写姓名和手机号", null);
        JSONObject user = backend.user(call);
        boolean ownPhone = user != null && phone.equals(user.getString("Cellphone")) && user.getBooleanValue("IsValidatedCellphone");
        if (!ownPhone) {
            String code = Accounts.smsCode(phone, "202");
            if (code == null || !code.equals(call.param("Captcha"))) return Backend.volleyError(1, "验证码错误", null);
            Accounts.codes.remove("202:" + phone);
        }
        synchronized (Orders.class) {
            JSONObject estate = estates.get(activity.getInteger("EstateID"));
            JSONObject order = newOrder(user, 2, estate, estate.getString("EstateName") + " " + activity.getString("Title"),
                    activity.getDoubleValue("SalesAmount"), 1);
            order.put("ActivityID", activity.get("ActivityID"));
            order.put("BuyerName", name.trim());
            order.put("Cellphone", phone);
            activity.put("ApplyQuantity", activity.getIntValue("ApplyQuantity") + 1);
            return Backend.volley(order.getInteger("OrderID"));
        }
    }

    /** ORDER_COUPONS: buys the coupon of a registration the signed-in user made. */
    private static Object orderCoupon(Backend.Call call) {
        JSONObject user = backend.user(call);
        if (user == null) return Backend.volleyError(401, "请先登录", null);
        JSONObject registration = order(call, call.intParam("registrationID", 0));
        if (registration == null || registration.getIntValue("Type") != 2 || registration.getIntValue("OrderStatus") == 2) {
            return Backend.volleyError(1, "未找到优惠领取记录", null);
        }
        synchronized (Orders.class) {
            JSONObject activity = activities.get(registration.getInteger("ActivityID"));
            JSONObject estate = estates.get(activity.getInteger("EstateID"));
            JSONObject order = newOrder(user, 0, estate, activity.getString("Title"), activity.getDoubleValue("SalesAmount"), 1);
            order.put("ActivityID", activity.get("ActivityID"));
            order.put("BuyerName", call.param("BuyerName"));
            order.put("Cellphone", call.param("Cellphone"));
            order.put("IDNumber", call.param("IDNumber"));
            JSONObject data = new JSONObject(true);
            data.put("CouponsOrderID", order.getString("OrderID"));
            data.put("CouponsTitle", activity.get("Title"));
            data.put("EstateID", estate.get("EstateID"));
            data.put("EstateName", estate.get("EstateName"));
            data.put("ActivityID", activity.get("ActivityID"));
            data.put("OrderAmount", order.get("OrderAmount"));
            data.put("OrderDate", order.get("OrderDate"));
            return Backend.volley(data);
        }
    }

    /** Whether a promotion code is one of the user's paid coupons of the estate. */
    private static boolean paidCoupon(JSONObject user, JSONObject estate, String code) {
        for (JSONObject order : ordersOf(user)) {
            if (order.getIntValue("Type") == 0 && order.getIntValue("OrderStatus") == 1 && order.getString("OrderID").equals(code)
                    && order.getIntValue("EstateID") == estate.getIntValue("EstateID")) return true;
        }
        return false;
    }

    private static JSONObject newOrder(JSONObject user, int type, JSONObject estate, String description, double amount, int paidType) {
        JSONObject order = new JSONObject(true);
        order.put("OrderID", nextOrderId.getAndIncrement());
        order.put("Type", type);
        order.put("UserID", user == null ? 0 : user.getIntValue("UserID"));
        order.put("EstateID", estate.get("EstateID"));
        order.put("EstateName", estate.get("EstateName"));
        order.put("OrderDescription", description);
        order.put("OrderAmount", amount);
        order.put("PaidType", paidType);
        order.put("OrderStatus", 0);
        order.put("OrderDate", LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS).format(DATE));
        orders.add(order);
        return order;
    }

    /** The user's orders, newest first. */
    private static List<JSONObject> ordersOf(JSONObject user) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject order : orders) if (order.getIntValue("UserID") == user.getIntValue("UserID")) out.add(0, order);
        return out;
    }

    /** An order the request may see: the signed-in user's own, or one claimed without a login. */
    private static JSONObject order(Backend.Call call, int id) {
        JSONObject user = backend.user(call);
        for (JSONObject order : orders) {
            if (order.getIntValue("OrderID") != id) continue;
            int owner = order.getIntValue("UserID");
            return owner == 0 || user != null && owner == user.getIntValue("UserID") ? order : null;
        }
        return null;
    }

    private static JSONObject orderInfo(JSONObject order) {
        JSONObject info = new JSONObject(true);
        int status = order.getIntValue("OrderStatus");
        info.put("orderID", order.getString("OrderID"));
        info.put("type", order.get("Type"));
        info.put("orderStatus", status);
        info.put("orderStatusDescription", STATUS[status]);
        info.put("isAllowPayOrder", status == 0 && order.getIntValue("PaidType") == 1);
        info.put("isAllowVoidOrder", status == 0);
        info.put("productLockTime", lockLeftMillis(order));
        info.put("orderDate", order.get("OrderDate"));
        info.put("inDate", order.get("OrderDate"));
        info.put("userID", order.get("UserID"));
        info.put("paidType", order.get("PaidType"));
        info.put("paidTypeDescription", order.getIntValue("PaidType") == 1 ? "线上支付" : "线下支付");
        info.put("orderAmount", order.get("OrderAmount"));
        info.put("estateID", order.get("EstateID"));
        info.put("estateName", order.get("EstateName"));
        info.put("orderDescription", order.get("OrderDescription"));
        return info;
    }

    /**
     * How long an unpaid unit order still holds its unit: the estate's lock time (minutes, online or
     * offline by the order's payment) from the order's date; 0 for other orders.
     */
    private static long lockLeftMillis(JSONObject order) {
        if (order.getIntValue("Type") != 1 || order.getIntValue("OrderStatus") != 0) return 0;
        JSONObject estate = estates.get(order.getInteger("EstateID"));
        int minutes = estate.getIntValue(order.getIntValue("PaidType") == 1 ? "OnlineProductLockTime" : "OfflineProductLockTime");
        LocalDateTime until = LocalDateTime.parse(order.getString("OrderDate"), DATE).plusMinutes(minutes);
        return Math.max(0, ChronoUnit.MILLIS.between(LocalDateTime.now(), until));
    }

    private static JSONObject orderDetail(JSONObject order) {
        JSONObject detail = orderInfo(order);
        detail.put("orderID", order.getIntValue("OrderID"));
        detail.put("paidDate", order.get("PaidDate"));
        detail.put("paySerialNo", order.get("PaySerialNo"));
        detail.put("estateImage", backend.image("estate" + order.get("EstateID")));
        if (order.get("IDNumber") != null) {
            JSONObject buyer = new JSONObject(true);
            buyer.put("buyerName", order.get("BuyerName"));
            buyer.put("cellPhone", order.get("Cellphone"));
            buyer.put("IDNumber", order.get("IDNumber"));
            buyer.put("IDImageName", order.get("IDImageName") == null ? "" : backend.url() + "/v1/upload/" + order.get("IDImageName"));
            detail.put("buyerInfo", buyer);
        }
        JSONObject activity = activities.get(order.getIntValue("ActivityID"));
        if (activity != null) {
            JSONObject coupon = new JSONObject(true);
            coupon.put("description", activity.get("Title"));
            coupon.put("reduceRate", activity.get("ReduceRate"));
            coupon.put("reduceAmount", activity.get("ReduceAmount"));
            detail.put("couponInfo", coupon);
        }
        if (order.getIntValue("Type") != 0) {
            JSONObject subscribe = new JSONObject(true);
            subscribe.put("productID", order.getIntValue("ProductID"));
            subscribe.put("description", order.get("OrderDescription"));
            subscribe.put("productTotalAmount", order.getDoubleValue("ProductTotalAmount"));
            subscribe.put("subscribeTotalAmount", order.getDoubleValue("SubscribeTotalAmount"));
            detail.put("productSubscribeInfo", subscribe);
        }
        return detail;
    }

    private static JSONObject priceInfo(JSONObject estate) {
        JSONObject price = new JSONObject(true);
        price.put("averagePrice", estate.getIntValue("AveragePrice"));
        price.put("IsDefaultPrice", false);
        price.put("PriceIsNotSure", estate.getIntValue("AveragePrice") == 0);
        return price;
    }

    private static JSONObject blockInfo(JSONObject estate) {
        JSONObject plan = estate.getJSONObject("plan");
        JSONObject info = new JSONObject(true);
        if (plan != null) {
            info.putAll(plan);
            info.put("LayoutPlanImageName", backend.image(plan.getString("LayoutPlanImageName")));
        }
        info.put("SalesPhoneNumber", estate.get("SalesPhoneNumber"));
        JSONArray blocks = new JSONArray();
        for (Object o : estate.getJSONArray("blocks")) {
            JSONObject block = ((JSONObject) o).clone();
            block.put("EstateID", estate.get("EstateID"));
            JSONArray types = new JSONArray();
            for (Object id : block.getJSONArray("houseTypeIDs")) types.add(houseType(estate, (Integer) id));
            block.remove("houseTypeIDs");
            block.put("HouseTypes", types);
            int onSale = 0;
            for (Object p : estate.getJSONArray("products")) {
                JSONObject product = (JSONObject) p;
                if (product.getIntValue("BlockID") == block.getIntValue("BlockID") && product.getIntValue("SalesStatus") == 1) onSale++;
            }
            block.put("ProductQty", onSale);
            blocks.add(block);
        }
        info.put("Blocks", blocks);
        return info;
    }

    private static JSONObject houseType(JSONObject estate, int id) {
        for (Object o : estate.getJSONArray("houseTypes")) {
            JSONObject type = (JSONObject) o;
            if (type.getIntValue("houseTypeID") != id) continue;
            JSONObject copy = type.clone();
            copy.put("estateID", estate.get("EstateID"));
            copy.put("HouseTypeForDisplay", type.getString("houseTypeName") + " " + type.getString("houseTypeDescription"));
            copy.put("houseTypeImage", backend.image(type.getString("houseTypeImage")));
            copy.put("HouseTypeDetailPageUrl", backend.url() + "/h5/housetypes/" + id);
            JSONArray rooms = new JSONArray();
            for (Object r : type.getJSONArray("protoRooms")) {
                JSONObject room = ((JSONObject) r).clone();
                room.put("protoRoomImage", backend.image(room.getString("protoRoomImage")));
                rooms.add(room);
            }
            copy.put("protoRooms", rooms);
            return copy;
        }
        return null;
    }

    /** A unit as the app shows it: its house type, prices in yuan and ten thousands, and whether it can be ordered. */
    private static JSONObject product(JSONObject estate, JSONObject product) {
        JSONObject shown = product.clone();
        JSONObject type = houseType(estate, product.getIntValue("HouseTypeID"));
        for (Object o : estate.getJSONArray("blocks")) {
            if (((JSONObject) o).getIntValue("BlockID") == product.getIntValue("BlockID")) shown.put("Block", ((JSONObject) o).get("Block"));
        }
        shown.put("HouseTypeName", type.get("houseTypeName"));
        shown.put("HouseTypeDescription", type.get("houseTypeDescription"));
        shown.put("HouseTypeForDisplay", type.get("HouseTypeForDisplay"));
        shown.put("BedRoomQuantity", type.get("bedRoomQuantity"));
        shown.put("LivingRoomQuantity", type.get("livingRoomQuantity"));
        shown.put("RestRoomQuantity", type.get("restRoomQuantity"));
        shown.put("BuildArea", type.get("buildArea"));
        shown.put("InsideArea", type.get("insideArea"));
        shown.put("aspect", type.get("aspect"));
        shown.putIfAbsent("DecorationSummary", estate.get("DecorationSummary"));
        shown.putIfAbsent("PropertyRightLimit", estate.get("PropertyRightLimit"));
        int status = product.getIntValue("SalesStatus");
        shown.put("SalesStatusDescription", SALES_STATUS[status]);
        shown.put("CanSubmitOrder", status == 1);
        BigDecimal price = product.getBigDecimal("ListingPrice");
        shown.put("ListingPriceForTenThousand", price.divide(BigDecimal.valueOf(10000)).stripTrailingZeros().toPlainString());
        shown.put("AverageBuildAreaPrice", price.divide(type.getBigDecimal("buildArea"), 0, RoundingMode.HALF_UP).toPlainString());
        shown.put("LoanCalculatePageUrl", backend.url() + "/h5/loan/" + product.get("ProductID"));
        shown.put("ProductName", String.format("%s栋%s%s楼%s %s室%s厅%s卫 %s平", shown.get("Block"), shown.get("Unit"), shown.get("Floor"),
                shown.get("RoomNo"), type.get("bedRoomQuantity"), type.get("livingRoomQuantity"), type.get("restRoomQuantity"), type.get("buildArea")));
        return shown;
    }

    private static long leftMillis(JSONObject activity) {
        long left = ChronoUnit.MILLIS.between(LocalDateTime.now(), LocalDateTime.parse(activity.getString("EndDate"), DATE));
        return Math.max(0, left);
    }

    /** An offer as the order form lists it; a promotion code when code is given. */
    private static JSONObject offerItem(JSONObject activity, Integer code) {
        JSONObject item = new JSONObject(true);
        item.put("ActivityID", code == null ? activity.get("ActivityID") : 0);
        item.put("EstateID", activity.get("EstateID"));
        item.put("DisplayTitle", activity.get("DisplayTitle"));
        item.put("SalesAmount", activity.get("SalesAmount"));
        item.put("ReduceRate", activity.get("ReduceRate"));
        item.put("ReduceAmount", activity.get("ReduceAmount"));
        item.put("PromotionCodeID", code);
        return item;
    }

    private static JSONObject activityModel(JSONObject activity) {
        JSONObject estate = estates.get(activity.getInteger("EstateID"));
        JSONObject model = new JSONObject(true);
        model.put("activityID", activity.getString("ActivityID"));
        model.put("activityTitle", activity.get("Title"));
        model.put("activityDisplayTitle", activity.get("DisplayTitle"));
        model.put("estateId", estate.get("EstateID"));
        model.put("estateName", estate.get("EstateName"));
        model.put("estateAreaName", estate.get("EstateArea"));
        model.put("estatePriceInfo", priceInfo(estate));
        model.put("averagePrice", estate.get("AveragePrice"));
        model.put("salesAmount", activity.get("SalesAmount"));
        model.put("reduceAmount", activity.get("ReduceAmount"));
        model.put("reduceRate", activity.get("ReduceRate"));
        model.put("applyQuantity", activity.get("ApplyQuantity"));
        model.put("leftMilliSeconds", leftMillis(activity));
        model.put("leftSeconds", leftMillis(activity) / 1000);
        model.put("activityImageUrl", backend.image(activity.getString("ActivityImage")));
        model.put("tagNames", activity.get("Tags"));
        model.put("roomAndSaleStatus", activity.get("RoomAndSaleStatus"));
        return model;
    }

    /** The offer's sales records, newest first. */
    private static List<JSONObject> salesRecords(JSONObject activity) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : activity.getJSONArray("salesRecords")) {
            JSONArray r = (JSONArray) o;
            JSONObject record = new JSONObject(true);
            record.put("CellPhone", r.get(0));
            record.put("OrderDate", r.get(1));
            record.put("OrderAmount", r.get(2));
            out.add(0, record);
        }
        return out;
    }

    /** One page (1-based) of a list; its paging state goes into data under infoKey. */
    private static JSONArray pageOf(List<JSONObject> all, int page, int size, JSONObject data, String infoKey) {
        page = Math.max(1, page);
        JSONArray items = Backend.page(all, page, size);
        data.put(infoKey, Backend.listInfo(page, size, items.size(), all.size()));
        return items;
    }
}
