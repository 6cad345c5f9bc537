/*
 * One rule with four String fields: type code, name, item and value.
 */
package ixravia.cn.vcfilm.base.bean.gradeinfobycinemaid;

public class GradeRule {

	// 1=获得方式 2=折扣 3=其他 4=保级规则
	private String ruleType;

	private String ruleName;
	// 规则项
	private String dictionary;

	// 规则值
	private String dictionaryValue;

	/**
	 * The type code is text ("1" to "4"). To pick out the discount rules from a grade's list, keep
	 * the entries where "2".equals(getRuleType()).
	 */
	public String getRuleType() {
		return ruleType;
	}

	public void setRuleType(String ruleType) {
		this.ruleType = ruleType;
	}

	public String getRuleName() {
		return ruleName;
	}

	public void setRuleName(String ruleName) {
		this.ruleName = ruleName;
	}

	public String getDictionary() {
		return dictionary;
	}

	public void setDictionary(String dictionary) {
		this.dictionary = dictionary;
	}

	/**
	 * The value stays text, pairing with getDictionary as an item and its value. Parse it only
	 * when the rule type calls for a number.
	 */
	public String getDictionaryValue() {
		return dictionaryValue;
	}

	public void setDictionaryValue(String dictionaryValue) {
		this.dictionaryValue = dictionaryValue;
	}

}
