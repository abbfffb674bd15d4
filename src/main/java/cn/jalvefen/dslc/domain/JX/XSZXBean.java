/*
 * Deserializes the Product field through FirstProduct, so this position in the response may be
 * either a single object or an array. The product's yield, period and amounts are all Strings.
 */
package cn.jalvefen.dslc.domain.JX;

import cn.jalvefen.dslc.base.BaseBean;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.annotations.JsonAdapter;

import java.lang.reflect.Type;

/**
 * 精选（新手专享）产品；服务器以列表返回精选产品时取第一个
 */
public class XSZXBean extends BaseBean {
    @JsonAdapter(FirstProduct.class)
    public ProductEntity Product;

    public static class ProductEntity {
        public String productId;
        public String productName;
        public String productAnnualYield;
        public String productPeriod;
        public String residueMoney;
        public String productAmountMin;
    }

    static class FirstProduct implements JsonDeserializer<ProductEntity> {
        @Override
        public ProductEntity deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
            // An empty array becomes null and [a, b] becomes a, while an object skips this step.
            // context.deserialize does not recurse into this adapter, because the adapter is
            // attached to the field and not to the class.
            if (json.isJsonArray()) {
                json = json.getAsJsonArray().size() == 0 ? null : json.getAsJsonArray().get(0);
            }
            return json == null ? null : (ProductEntity) context.deserialize(json, ProductEntity.class);
        }
    }
}
