/*
 * Holds a fixed catalogue, filled in the static block and keyed by the id the game uses. The
 * getters read one field per key, and getKeyByGameBaseProductID maps a billing index back to its
 * key. Each index must therefore belong to one product only.
 */
package com.mibetix.purchase;

import java.util.HashMap;
import java.util.Map;

/**
 * The product catalogue: each key has a name, a price, a description and its China Mobile billing
 * index.
 */
public class ProductInfo {
	public static final Map<String, ProductInfo> ProductInfos = new HashMap<String, ProductInfo>();
	static {
		add("gold_60", "60 Gold", "2", "A bag of 60 gold coins", "001");
		add("gold_400", "400 Gold", "10", "A chest of 400 gold coins", "002");
		add("lives_5", "5 Lives", "1", "Refills five lives", "003");
	}
	
	private final String _name;
	private final String _money;
	private final String _description;
	private final String _gbProductID;
	
	private ProductInfo(String name, String money, String description, String gbProductID){
		_name = name;
		_money = money;
		_description = description;
		_gbProductID = gbProductID;
	}
	
	private static void add(String key, String name, String money, String description, String gbProductID){
		ProductInfos.put(key, new ProductInfo(name, money, description, gbProductID));
	}
	
	/**
	 * Like getMoney and getDescription, this throws NullPointerException for an unknown key;
	 * getGBProductID is the lookup that tolerates one.
	 */
	public static String getName(String key){
		return ProductInfos.get(key)._name;
	}
	
	public static String getMoney(String key){
		return ProductInfos.get(key)._money;
	}
	
	public static String getDescription(String key){
		return ProductInfos.get(key)._description;
	}
	
	// null when the key is not a product
	public static String getGBProductID(String key){
		ProductInfo info = ProductInfos.get(key);
		return info == null ? null : info._gbProductID;
	}
	
	/**
	 * Scans every entry, so "002" gives "gold_400". An index that no product has, or null, gives
	 * the empty string.
	 */
	public static String getKeyByGameBaseProductID(String gbProductID){
		for(Map.Entry<String, ProductInfo> entry : ProductInfos.entrySet()){
			if(entry.getValue()._gbProductID.equals(gbProductID)){
				return entry.getKey();
			}
		}
		return "";
	}
}
