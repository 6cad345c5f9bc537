/*
 * Pairs a rule name with a dictionary value, both plain strings that stay null until their setters
 * run.
 */
package ixravia.cn.vcfilm.base.bean.memberCardById;

public class OnlineRule {

	private String ruleName;
	private String dictionaryValue;

	public String getRuleName() {
		return ruleName;
	}

	public void setRuleName(String ruleName) {
		this.ruleName = ruleName;
	}

	public String getDictionaryValue() {
		return dictionaryValue;
	}

	public void setDictionaryValue(String dictionaryValue) {
		this.dictionaryValue = dictionaryValue;
	}
}
