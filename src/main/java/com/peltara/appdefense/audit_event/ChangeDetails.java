/*
 * Immutable Wire protobuf message that carries one audit change event out of seven kinds, each
 * held in its own oneof field with tags 1 to 7. Instances come either from the public
 * seven-argument constructor or from Builder.build. Each of Builder's per-kind setters stores one
 * event and clears the other six. equals and hashCode both cover all seven fields in the same
 * order, so two messages match only when every slot holds equal events or both hold null. The hash
 * is computed once and cached in the hashCode field inherited from Message.
 */
package com.peltara.appdefense.audit_event;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ChangeDetails
  extends Message
{
  private static final long serialVersionUID = 0L;
  /**
   * All seven fields share the ONE_OF label, so on the wire at most one should be present. Only
   * the Builder setters keep that rule. Assigning the public builder fields directly or calling
   * the public constructor can fill several slots at once.
   */
  @ProtoField(label=Message.Label.ONE_OF, tag=1)
  public final AdminChangeEvent admin_change_event;
  @ProtoField(label=Message.Label.ONE_OF, tag=2)
  public final EntChangeEvent ent_change_event;
  @ProtoField(label=Message.Label.ONE_OF, tag=3)
  public final AppChangeEvent app_change_event;
  @ProtoField(label=Message.Label.ONE_OF, tag=4)
  public final AppVersionChangeEvent app_version_change_event;
  @ProtoField(label=Message.Label.ONE_OF, tag=5)
  public final IdpChangeEvent idp_change_event;
  @ProtoField(label=Message.Label.ONE_OF, tag=6)
  public final IdpTenantChangeEvent idp_tenant_change_event;
  @ProtoField(label=Message.Label.ONE_OF, tag=7)
  public final IdpDomainNameChangeEvent idp_domain_name_change_event;
  
  /**
   * build() takes this path. It copies the seven builder slots through the public constructor and
   * then passes the builder to the Message base class.
   */
  private ChangeDetails(Builder paramBuilder)
  {
    this(paramBuilder.admin_change_event, paramBuilder.ent_change_event, paramBuilder.app_change_event, paramBuilder.app_version_change_event, paramBuilder.idp_change_event, paramBuilder.idp_tenant_change_event, paramBuilder.idp_domain_name_change_event);
    setBuilder(paramBuilder);
  }
  
  /**
   * Arguments are stored as given, in tag order 1 to 7, with no oneof check. Any of them may be
   * null, meaning that kind is absent.
   */
  public ChangeDetails(AdminChangeEvent paramAdminChangeEvent, EntChangeEvent paramEntChangeEvent, AppChangeEvent paramAppChangeEvent, AppVersionChangeEvent paramAppVersionChangeEvent, IdpChangeEvent paramIdpChangeEvent, IdpTenantChangeEvent paramIdpTenantChangeEvent, IdpDomainNameChangeEvent paramIdpDomainNameChangeEvent)
  {
    admin_change_event = paramAdminChangeEvent;
    ent_change_event = paramEntChangeEvent;
    app_change_event = paramAppChangeEvent;
    app_version_change_event = paramAppVersionChangeEvent;
    idp_change_event = paramIdpChangeEvent;
    idp_tenant_change_event = paramIdpTenantChangeEvent;
    idp_domain_name_change_event = paramIdpDomainNameChangeEvent;
  }
  
  /**
   * The inherited two-argument equals compares each pair of fields and treats two nulls as equal.
   * The chain stops at the first slot that differs.
   */
  public boolean equals(Object paramObject)
  {
    if (this == paramObject) {
      return true;
    }
    if (!(paramObject instanceof ChangeDetails)) {
      return false;
    }
    ChangeDetails localChangeDetails = (ChangeDetails)paramObject;
    return equals(admin_change_event, localChangeDetails.admin_change_event) && equals(ent_change_event, localChangeDetails.ent_change_event) && equals(app_change_event, localChangeDetails.app_change_event) && equals(app_version_change_event, localChangeDetails.app_version_change_event) && equals(idp_change_event, localChangeDetails.idp_change_event) && equals(idp_tenant_change_event, localChangeDetails.idp_tenant_change_event) && equals(idp_domain_name_change_event, localChangeDetails.idp_domain_name_change_event);
  }
  
  /**
   * The running value is multiplied by 37 after each field except the last, so field order
   * matters. For example, an event in slot 1 with hash 5 and nothing else gives 5 times 37 six
   * times, while the same event in slot 7 gives just 5. A null field adds 0.
   */
  public int hashCode()
  {
    int i = hashCode;
    // Zero marks a hash that has not been computed yet. A message whose real hash is 0, such as
    // one with all seven slots null, is recomputed on every call.
    if (i == 0)
    {
      i = (admin_change_event != null ? admin_change_event.hashCode() : 0) * 37;
      i = (i + (ent_change_event != null ? ent_change_event.hashCode() : 0)) * 37;
      i = (i + (app_change_event != null ? app_change_event.hashCode() : 0)) * 37;
      i = (i + (app_version_change_event != null ? app_version_change_event.hashCode() : 0)) * 37;
      i = (i + (idp_change_event != null ? idp_change_event.hashCode() : 0)) * 37;
      i = (i + (idp_tenant_change_event != null ? idp_tenant_change_event.hashCode() : 0)) * 37;
      i = i + (idp_domain_name_change_event != null ? idp_domain_name_change_event.hashCode() : 0);
      hashCode = i;
    }
    return i;
  }
  
  /**
   * Mutable staging area for a ChangeDetails. Its public fields can be read and written directly,
   * and build() snapshots them into a new message.
   */
  public static final class Builder
    extends Message.Builder<ChangeDetails>
  {
    public AdminChangeEvent admin_change_event;
    public EntChangeEvent ent_change_event;
    public AppChangeEvent app_change_event;
    public AppVersionChangeEvent app_version_change_event;
    public IdpChangeEvent idp_change_event;
    public IdpTenantChangeEvent idp_tenant_change_event;
    public IdpDomainNameChangeEvent idp_domain_name_change_event;
    
    public Builder() {}
    
    /**
     * With a null argument this yields an empty builder after the base constructor runs. Otherwise
     * it copies all seven slots, including several filled ones if the source holds them.
     */
    public Builder(ChangeDetails paramChangeDetails)
    {
      super(paramChangeDetails);
      if (paramChangeDetails == null) {
        return;
      }
      admin_change_event = paramChangeDetails.admin_change_event;
      ent_change_event = paramChangeDetails.ent_change_event;
      app_change_event = paramChangeDetails.app_change_event;
      app_version_change_event = paramChangeDetails.app_version_change_event;
      idp_change_event = paramChangeDetails.idp_change_event;
      idp_tenant_change_event = paramChangeDetails.idp_tenant_change_event;
      idp_domain_name_change_event = paramChangeDetails.idp_domain_name_change_event;
    }
    
    public ChangeDetails build()
    {
      return new ChangeDetails(this);
    }
    
    /**
     * This setter and the six after it each assign one slot and set the other six to null, so the
     * last setter called decides the kind. Passing null leaves every slot empty. Each returns this
     * so calls can be chained.
     */
    public Builder admin_change_event(AdminChangeEvent paramAdminChangeEvent)
    {
      admin_change_event = paramAdminChangeEvent;
      ent_change_event = null;
      app_change_event = null;
      app_version_change_event = null;
      idp_change_event = null;
      idp_tenant_change_event = null;
      idp_domain_name_change_event = null;
      return this;
    }
    
    public Builder app_change_event(AppChangeEvent paramAppChangeEvent)
    {
      app_change_event = paramAppChangeEvent;
      admin_change_event = null;
      ent_change_event = null;
      app_version_change_event = null;
      idp_change_event = null;
      idp_tenant_change_event = null;
      idp_domain_name_change_event = null;
      return this;
    }
    
    public Builder app_version_change_event(AppVersionChangeEvent paramAppVersionChangeEvent)
    {
      app_version_change_event = paramAppVersionChangeEvent;
      admin_change_event = null;
      ent_change_event = null;
      app_change_event = null;
      idp_change_event = null;
      idp_tenant_change_event = null;
      idp_domain_name_change_event = null;
      return this;
    }
    
    public Builder ent_change_event(EntChangeEvent paramEntChangeEvent)
    {
      ent_change_event = paramEntChangeEvent;
      admin_change_event = null;
      app_change_event = null;
      app_version_change_event = null;
      idp_change_event = null;
      idp_tenant_change_event = null;
      idp_domain_name_change_event = null;
      return this;
    }
    
    public Builder idp_change_event(IdpChangeEvent paramIdpChangeEvent)
    {
      idp_change_event = paramIdpChangeEvent;
      admin_change_event = null;
      ent_change_event = null;
      app_change_event = null;
      app_version_change_event = null;
      idp_tenant_change_event = null;
      idp_domain_name_change_event = null;
      return this;
    }
    
    /**
     * Like the other setters, this one clears the six remaining slots. For example, calling
     * admin_change_event(a) and then this method leaves only the domain-name event set.
     */
    public Builder idp_domain_name_change_event(IdpDomainNameChangeEvent paramIdpDomainNameChangeEvent)
    {
      idp_domain_name_change_event = paramIdpDomainNameChangeEvent;
      admin_change_event = null;
      ent_change_event = null;
      app_change_event = null;
      app_version_change_event = null;
      idp_change_event = null;
      idp_tenant_change_event = null;
      return this;
    }
    
    public Builder idp_tenant_change_event(IdpTenantChangeEvent paramIdpTenantChangeEvent)
    {
      idp_tenant_change_event = paramIdpTenantChangeEvent;
      admin_change_event = null;
      ent_change_event = null;
      app_change_event = null;
      app_version_change_event = null;
      idp_change_event = null;
      idp_domain_name_change_event = null;
      return this;
    }
  }
}
