package calrono.rdf2bean.core;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.jena.rdf.model.Model;
import org.apache.jena.rdf.model.ModelFactory;
import org.apache.jena.rdf.model.RDFNode;
import org.apache.jena.rdf.model.Statement;
import org.apache.jena.riot.Lang;
import org.apache.jena.riot.RDFParser;
import org.apache.jena.vocabulary.RDF;

import calrono.util.saplbuilder.Resource;

/**
 * Stand-in for the agent platform's RDF-to-bean storage. read2 parses Turtle text with Jena.
 * getAllResourcesOfThisType builds one bean for each subject that is typed with the class's
 * registered resource and carries every property given to the constructor; each bean field is
 * filled from the predicate of the same local name ("true"/"false" become booleans), and the
 * field resourceURI from the subject.
 */
public class Storage {
	private final Set<String> properties;
	private final Map<Class<?>, String> handledResources = new HashMap<Class<?>, String>();
	private final Model model = ModelFactory.createDefaultModel();

	public Storage(Set<String> properties) {
		this.properties = properties;
	}

	public void register(Class<?> type, String handledResource) {
		handledResources.put(type, handledResource);
	}

	public void read2(String text) throws Exception {
		RDFParser.fromString(text, Lang.TURTLE).parse(model);
	}

	public <T> Set<T> getAllResourcesOfThisType(Class<T> type) {
		Set<T> beans = new HashSet<T>();
		for (org.apache.jena.rdf.model.Resource subject : model.listSubjectsWithProperty(RDF.type,
				model.createResource(handledResources.get(type))).toList()) {
			if (properties.stream().allMatch(p -> subject.hasProperty(model.createProperty(p)))) {
				beans.add(toBean(type, subject));
			}
		}
		return beans;
	}

	private static <T> T toBean(Class<T> type, org.apache.jena.rdf.model.Resource subject) {
		try {
			T bean = type.getDeclaredConstructor().newInstance();
			set(bean, "resourceURI", new Resource(subject.getURI()));
			for (Statement statement : subject.listProperties().toList()) {
				RDFNode value = statement.getObject();
				set(bean, statement.getPredicate().getLocalName(),
						value.isLiteral() ? value.asLiteral().getLexicalForm() : value.toString());
			}
			return bean;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void set(Object bean, String name, Object value) throws IllegalAccessException {
		Field field;
		try {
			field = bean.getClass().getDeclaredField(name);
		} catch (NoSuchFieldException e) {
			return;
		}
		field.setAccessible(true);
		field.set(bean, field.getType() == boolean.class ? Boolean.valueOf((String) value) : value);
	}
}
