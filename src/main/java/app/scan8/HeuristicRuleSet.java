/*
 * Holds a raw list of rules and defines an inner rule record whose payload is either integers or
 * strings, chosen by its RuleType; toString renders whichever list matches the type.
 */
package app.scan8;

import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;

import java.util.ArrayList;
import java.util.List;

public final class HeuristicRuleSet {

	// Inner class Data Structures
	public final class ExtendedHeuristicRule {
	    public int idToExtend;
	    public int currentRuleId;
	    public RuleType ruleType;
	    /**
	     * Printed as stored; nothing keeps it in step with the size of either list.
	     */
	    public int dataCount;
	    public List<Integer> intData;
	    public List<String> stringData;

		// Not usable; always fails.
		public ExtendedHeuristicRule() {
			throw null;
		}
	
		@Override
		public final String toString() {
			// Each element is followed by a comma, so INT data [3, 7] prints as dataList=3,7, with
			// a trailing comma.
			StringBuilder data = new StringBuilder();
			switch(ruleType) {
				case INT:
					for(Integer i : intData)
						data.append(i.intValue()).append(",");
					break;
				case STRING:
					for(String s : stringData)
						data.append(s).append(",");
					break;
				default:
					data.append("Unknown rule type");
					break;
					
			}
			return "ExtendedHeuristicRule{" + "idToExtend=" + idToExtend +
				", currentRuleId=" + currentRuleId + ", ruleType=" + 
				ruleType + ", dataCount=" + dataCount + ", dataList=" 
				+ data.toString() + "}";
		}

		public ExtendedHeuristicRule(int i) {
		}
	}
	
	public static final Logger log = LoggerFactory.getLogger(HeuristicRuleSet.class);
	
    // Member Collections
    public ArrayList rules;
}
